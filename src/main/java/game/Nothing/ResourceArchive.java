/*
 * Loads a packed resource file into memory and serves its entries by name. The constructor reads a
 * header of names and sizes, then the concatenated data, XOR-decodes both with the key and closes
 * the stream, so all later lookups use only the in-memory arrays. A single static instance is the
 * usual access path: load builds it, loadImage reads images from it, and release drops it so its
 * memory can be reclaimed.
 */
package game.Nothing;

import a.Static;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceArchive {
    public static ResourceArchive instance;
    private String[] names;
    /**
     * Start of each entry within data; entry i spans offsets[i] up to offsets[i] + sizes[i].
     */
    private int[] offsets;
    private int[] sizes;
    private byte[] data;
    private int count;
    private int position;
    private String archiveName;
    private byte[] key;
    private int keyLength;
    private DataInputStream stream;

    static {
        Static.regClass(66);
        cinitclone();
    }

    public ResourceArchive() {
        super();
        // XOR key for entry names and data (placeholder value)
        this.key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        this.keyLength = this.key.length;
    }

    /**
     * Needs a prior load, because instance is dereferenced; the archive's arrays become
     * collectable once instance is null.
     */
    public static void release() {
        instance.closeStream();
        instance = null;
        System.gc();
    }

    public ResourceArchive(String archiveName) {
        super();
        // XOR key for entry names and data (placeholder value)
        this.key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        this.keyLength = this.key.length;
        this.archiveName = archiveName;
        this.position = 0;
        this.stream = new DataInputStream(this.getClass().getResourceAsStream(this.archiveName));
        try {
            // Header: entry count, then per entry the name length, the name and the data size; all data follows
            int offset = 0;
            int totalSize = 0;
            // The count is one unsigned byte, so an archive holds at most 255 entries.
            this.count = this.stream.readUnsignedByte();
            ++this.position;
            this.names = new String[this.count];
            this.offsets = new int[this.count];
            this.sizes = new int[this.count];
            for(int i = 0; i < this.count; ++i) {
                // Each name is decoded on its own, so the key index restarts at 0 for every name.
                int nameLength = this.stream.readByte();
                byte[] nameBytes = new byte[nameLength];
                this.stream.read(nameBytes);
                this.decrypt(nameBytes);
                this.names[i] = new String(nameBytes);
                this.offsets[i] = offset;
                // Sizes are unsigned shorts, so one entry is at most 65535 bytes; offsets are
                // running sums, e.g. sizes 100 and 40 give offsets 0 and 100.
                this.sizes[i] = this.stream.readUnsignedShort();
                offset += this.sizes[i];
                totalSize += this.sizes[i];
                // position counts header bytes consumed: 1 for the count, then for each entry its
                // name plus 3 bytes for the length and size fields.
                this.position += nameLength + 3;
            }

            // All entry data is read as one block and decoded as a whole, so the key index runs on
            // across entry boundaries.
            this.data = new byte[totalSize];
            this.stream.readFully(this.data);
            this.decrypt(this.data);
        }
        catch(IOException e) {
            // On a read error the trace is printed, whatever arrays were filled are kept, and the
            // stream is still closed below.
            e.printStackTrace();
        }

        this.closeStream();
    }

    /**
     * Appends .png to the name and searches the shared instance; the result is null when no entry
     * matches.
     */
    public static Image loadImage(String name) {
        return ResourceArchive.instance.findImage(name + ".png");
    }

    /**
     * The path is Strings.basePath() followed by name; any earlier instance is simply replaced.
     */
    public static void load(String name) {
        ResourceArchive.instance = new ResourceArchive(Strings.basePath() + name);
    }

    /**
     * Byte i is XORed with key[i % keyLength], cycling through the key; applying it twice restores
     * the input.
     */
    private void decrypt(byte[] bytes) {
        int length = bytes.length;
        int i = 0;
        while(i < length) {
            bytes[i] = ((byte)(bytes[i] ^ this.key[i % this.keyLength]));
            ++i;
        }
    }

    private void closeStream() {
        try {
            if(this.stream == null) {
                return;
            }

            this.stream.close();
        }
        catch(IOException e) {
        }
    }

    /**
     * Linear search for an exact name; the image is built directly from that entry's slice of
     * data.
     */
    private Image findImage(String name) {
        for(int i = 0; i < this.count; ++i) {
            if(this.names[i].compareTo(name) == 0) {
                return Image.createImage(this.data, this.offsets[i], this.sizes[i]);
            }
        }

        return null;
    }

    /**
     * Returns a new copy of the entry's bytes, so a caller's changes do not reach the archive;
     * null when no name matches.
     */
    public final byte[] readEntry(String name) {
        for(int i = 0; i < this.count; ++i) {
            if(this.names[i].compareTo(name) == 0) {
                byte[] entry = new byte[this.sizes[i]];
                System.arraycopy(this.data, this.offsets[i], entry, 0, this.sizes[i]);
                return entry;
            }
        }

        return null;
    }

    public static void cinitclone() {
    }
}
