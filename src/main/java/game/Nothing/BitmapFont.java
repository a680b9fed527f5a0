package game.Nothing;

import a.Static;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Bitmap font renderer: loads a character set string + glyph width array
// from a packed data file, then blits individual character strips from a
// vertical bitmap sheet.
public final class BitmapFont {

    /**
     * Glyph strips are stacked vertically at full image width, so glyph i starts at y = i *
     * charHeight.
     */
    private Image fontImage;

    // Ordered character set; index maps to a strip in fontImage
    private String charset;

    // Per-character pixel advance widths (indexed parallel to charset)
    private byte[] charWidths;

    // Glyph height in pixels (each strip is this tall)
    private int charHeight;

    // Names of the available font variants
    public static String[] fontNames;

    // Working fields used by drawString and stringWidth
    private char currentChar;
    /**
     * stringWidth writes lastChar instead of currentChar, so the width query that drawString makes
     * for alignment never touches currentChar.
     */
    private char lastChar;

    static {
        Static.regClass(4);
        cinitclone();
    }

    /**
     * The array order is the font index. The constructor reads font file fontNames[i] and archive
     * image "i", so both must list the variants in the same order.
     */
    public static void cinitclone() {
        fontNames = new String[]{
            "normal", "border", "arial", "black",
            "number", "smallRed", "smallYellow", "big"
        };
    }

    /**
     * If the data file is missing or short, the exception is only printed. charset or charWidths
     * then stay null, and any later drawString or stringWidth on non-empty text throws. An index
     * outside 0..7 fails the same way.
     */
    public BitmapFont(int fontIndex) {
        // Read the font data file; errors are printed and loading goes on
        // with the image below.
        DataInputStream fontStream = null;
        try {
            // The resource is resolved against the String class, and the path is basePath +
            // "/font/" + variant name.
            fontStream =
                    new DataInputStream(
                            "".getClass().getResourceAsStream(
                                    Strings.basePath() + "/font/" + fontNames[fontIndex]));

            // Character set string
            charset = fontStream.readUTF();

            // One byte per character: advance width in pixels
            charWidths = new byte[charset.length()];
            // Layout is a readUTF string, then one signed byte per charset character, then one
            // byte for the height. A width above 127 would read as negative.
            for (int k = 0; k < charWidths.length; k++) {
                charWidths[k] = fontStream.readByte();
            }

            // Single byte: height of each glyph strip
            charHeight = fontStream.readByte();

        } catch (Exception fontError) {
            fontError.printStackTrace();
        }
        // The font data stream is closed whether or not it could be read.
        try {
            if (fontStream != null) {
                fontStream.close();
            }
        } catch (Exception closeError) {
        }

        // Open the resource bundle that holds the bitmap font images
        ResourceArchive.load(Strings.fontArchive);

        // Load the image for this specific font variant by its index
        fontImage = ResourceArchive.loadImage(Integer.toString(fontIndex));

        // Release the currently-open resource bundle
        ResourceArchive.release();
    }

    // Draws a string of characters from the bitmap font sheet
    public final void drawString(Graphics gfx, String text, int x, int y, int alignment) {
        // Alignment 0 makes x the left edge, 1 makes it the right edge, and anything else makes it
        // the centre. y is the top edge, since anchor 20 is TOP|LEFT. Example: centred text 13 px
        // wide at x = 50 starts at 50 - 6 = 44.
        String str = text;
        int totalLen = str.length();
        int cursorX;

        // Calculate starting X position based on horizontal alignment
        if (alignment == 0) {
            // Left-aligned  ->  start at x as given
            cursorX = x;
        } else if (alignment == 1) {
            // Right-aligned  ->  shift back by the full string width
            cursorX = x - stringWidth(str);
        } else {
            // Centered (any other value)  ->  shift back by half the string width
            cursorX = x - (stringWidth(str) >> 1);
        }

        // Iterate over each character and draw its glyph strip
        for (int i = 0; i < totalLen; i++) {
            currentChar = str.charAt(i);
            // A space draws nothing and advances half the first glyph's width, e.g. 4 px when
            // charWidths[0] is 8.
            if (currentChar == ' ') {
                // Spaces advance by half the width of the first glyph
                cursorX += charWidths[0] >> 1;
            } else {
                // Locate the character index in the charset string;
                // fall back to index 0 if the character is not found
                int glyphIndex;
                // Characters absent from charset are drawn and advanced as glyph 0.
                if ((glyphIndex = charset.indexOf(currentChar)) == -1) {
                    glyphIndex = 0;
                }
                if (glyphIndex > -1) {
                    // Source x=0, source y offset = glyphIndex * charHeight,
                    // width = image width, height = charHeight
                    gfx.drawRegion(fontImage, 0, glyphIndex * charHeight,
                            fontImage.getWidth(), charHeight, 0,
                            cursorX, y, 20);
                }
                // Advance the pen by this glyph's pixel width
                cursorX += charWidths[glyphIndex];
            }
        }
    }

    // Returns the total pixel width of the given string at this font
    public final int stringWidth(String text) {
        // This must follow the same advance rules as drawString, or right and centre alignment
        // drift.
        String str = text;
        int totalWidth = 0;

        for (int i = 0; i < str.length(); i++) {
            lastChar = str.charAt(i);
            if (lastChar == ' ') {
                // Same default spacing used in drawString
                totalWidth += charWidths[0] >> 1;
            } else {
                int glyphIndex;
                if ((glyphIndex = charset.indexOf(lastChar)) == -1) {
                    // Unknown character falls back to index 0
                    glyphIndex = 0;
                }
                totalWidth += charWidths[glyphIndex];
            }
        }

        return totalWidth;
    }

    // Splits a string into lines that each fit within maxWidth pixels.
    // Delegates to splitLines which returns a Vector; copies to a String[].
    public final String[] wrapText(String text, int maxWidth) {
        Vector lines = splitLines(text, maxWidth);
        String[] lineArray = new String[lines.size()];
        for (int i = 0; i < lineArray.length; i++) {
            lineArray[i] = (String) lines.elementAt(i);
        }
        return lineArray;
    }

    // Core word-wrap algorithm: accumulates characters until the pixel
    // width limit is reached, then tries to break at the last space.
    public final Vector splitLines(String text, int maxWidth) {
        // Every line is a substring of text that includes the character at the break index i. Each
        // pass emits at least text[lineStart], so even maxWidth <= 0 makes progress, one character
        // per line.
        Vector lines = new Vector();
        int totalLen;
        if ((totalLen = text.length()) <= 1) {
            // Text of 0 or 1 chars is returned as a single line
            Vector single = new Vector();
            single.addElement(text);
            return single;
        }

        String lineAccum = "";   // characters of current line gathered so far
        int lineStart = 0;       // index in text where current line begins
        int i = 0;               // scanning position in text

        while (true) {
            // Keep adding characters while the line is narrower than maxWidth
            if (stringWidth(lineAccum) < maxWidth) {
                lineAccum = new StringBuffer(String.valueOf(lineAccum))
                        .append(text.charAt(i)).toString();
                i++;

                // A newline at position i stops accumulation before the width limit is reached.
                if (text.charAt(i) != '\n') {
                    if (i < totalLen - 1) {
                        continue;
                    }
                    // Reached the last character
                    i = totalLen - 1;
                }
            }

            // If the break char is not the last char and the next char is
            // not a space, try to backtrack to a space so words stay intact
            if (i != totalLen - 1 && text.charAt(i + 1) != ' ') {
                int breakPos = i;
                // This walks i back until text[i+1] is a space after a non-space, or text[i+1] is
                // a newline, or i reaches lineStart. The line then ends just before that space.
                for (; text.charAt(i + 1) != '\n'
                        && (text.charAt(i + 1) != ' ' || text.charAt(i) == ' ')
                        && i != lineStart; i--) {
                }
                if (i == lineStart) {
                    // Could not find a space; use the original break
                    i = breakPos;
                }
            }

            // Emit the chunk text[lineStart..i] as a line
            lines.addElement(text.substring(lineStart, i + 1));

            if (i == totalLen - 1) {
                // Reached the end of the string; all done
                return lines;
            }

            // Skip spaces at the start of the next line
            for (lineStart = i + 1;
                    lineStart != totalLen - 1 && text.charAt(lineStart) == ' ';
                    lineStart++) {
            }

            if (lineStart == totalLen - 1) {
                // A last character left alone is a line of its own, unless it is a space.
                if (text.charAt(lineStart) != ' ') {
                    lines.addElement(text.substring(lineStart));
                }
                break;
            }

            // Reset for the next line
            i = lineStart;
            lineAccum = "";
        }
        return lines;
    }

    // Replaces every occurrence of 'find' in 'source' with 'replaceWith'
    public final String replaceAll(String source, String find, String replaceWith) {
        // find must be non-empty, because an empty match never advances searchPos. Matches do not
        // overlap: replaceAll("a-b-c", "-", "+") gives "a+b+c", and "aaa" with "aa" is replaced
        // once.
        StringBuffer result = new StringBuffer();
        int findLen = find.length();
        int searchPos = 0;
        int matchIndex;
        int startPos;

        // Find the first occurrence of 'find'
        matchIndex = source.indexOf(find);
        startPos = 0;

        while (matchIndex != -1) {
            // Append everything up to this match, then append the replacement
            result.append(source.substring(startPos, matchIndex))
                  .append(replaceWith);
            searchPos = startPos = matchIndex + findLen;  // advance past match
            matchIndex = source.indexOf(find, searchPos);
        }

        // Append the remainder of the string after the last match
        result.append(source.substring(startPos, source.length()));

        return result.toString();
    }

    // Splits 'source' on every occurrence of 'delimiter' and returns the parts as a String[]
    public final String[] splitByString(String source, String delimiter) {
        // As in replaceAll, the delimiter must be non-empty. The result always has matchCount + 1
        // parts: "a,,b" on "," gives {"a", "", "b"}, a trailing delimiter adds a final "", and no
        // delimiter gives {source}.
        int matchCount = 0;
        int searchStart = 0;
        int delimLen = delimiter.length();

        // First pass: count how many times the delimiter appears
        int matchIndex = source.indexOf(delimiter, searchStart);
        int scanPos = searchStart;
        while (matchIndex != -1) {
            scanPos = source.indexOf(delimiter, matchIndex + delimLen);
            matchIndex = scanPos;
            matchCount++;
        }

        // Allocate result array: one more element than the number of delimiters
        String[] parts = new String[matchCount + 1];

        // This pass advances exactly as the counting pass did, so arrayIdx never exceeds
        // matchCount.
        int startPos = 0;
        matchIndex = source.indexOf(delimiter);
        int arrayIdx = 0;

        while (matchIndex != -1) {
            parts[arrayIdx] = source.substring(startPos, matchIndex);
            arrayIdx++;
            searchStart = startPos = matchIndex + delimLen;          // skip past delimiter
            matchIndex = source.indexOf(delimiter, searchStart);
        }

        // Append the remaining portion after the last delimiter
        parts[arrayIdx] = source.substring(startPos, source.length());

        return parts;
    }

    // Returns the height of each glyph strip in pixels
    public final int getHeight() {
        return charHeight;
    }
}
