/*
 * Shared math, record-store and image helpers. Angles are whole degrees, and trigonometric values
 * are fixed point with 1024 standing for 1: sin and cos fold an angle into the 0–90 tables, and
 * atan2 searches the tangent table. Each store holds one record whose bytes are bit-inverted on
 * save and on load, and strings go through it as UTF-8.
 */
package game.Nothing;

import a.Static;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtils {

    /**
     * Sine of each whole degree 0 to 90 times 1024, so entry 30 is 512 and entry 90 is 1024; entry
     * 0 is never assigned and stays 0.
     */
    public static short[] sineTable;
    public static short[]  cosTable;
    /**
     * Tangent per degree times 1024; at 90 degrees the cosine is 0, so that entry holds
     * Integer.MAX_VALUE, which guarantees atan2's search stops there at the latest.
     */
    public static int[]    tanRatioTable;
    public static Random    random;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static void cinitclone() {
        random = new Random();
        sineTable = new short[91];
        sineTable[1] = 18;
        sineTable[2] = 36;
        sineTable[3] = 54;
        sineTable[4] = 71;
        sineTable[5] = 89;
        sineTable[6] = 107;
        sineTable[7] = 125;
        sineTable[8] = 143;
        sineTable[9] = 160;
        sineTable[10] = 178;
        sineTable[11] = 195;
        sineTable[12] = 213;
        sineTable[13] = 230;
        sineTable[14] = 248;
        sineTable[15] = 265;
        sineTable[16] = 282;
        sineTable[17] = 299;
        sineTable[18] = 316;
        sineTable[19] = 333;
        sineTable[20] = 350;
        sineTable[21] = 367;
        sineTable[22] = 384;
        sineTable[23] = 400;
        sineTable[24] = 416;
        sineTable[25] = 433;
        sineTable[26] = 449;
        sineTable[27] = 465;
        sineTable[28] = 481;
        sineTable[29] = 496;
        sineTable[30] = 512;
        sineTable[31] = 527;
        sineTable[32] = 543;
        sineTable[33] = 558;
        sineTable[34] = 573;
        sineTable[35] = 587;
        sineTable[36] = 602;
        sineTable[37] = 616;
        sineTable[38] = 630;
        sineTable[39] = 644;
        sineTable[40] = 658;
        sineTable[41] = 672;
        sineTable[42] = 685;
        sineTable[43] = 698;
        sineTable[44] = 711;
        sineTable[45] = 724;
        sineTable[46] = 737;
        sineTable[47] = 749;
        sineTable[48] = 761;
        sineTable[49] = 773;
        sineTable[50] = 784;
        sineTable[51] = 796;
        sineTable[52] = 807;
        sineTable[53] = 818;
        sineTable[54] = 828;
        sineTable[55] = 839;
        sineTable[56] = 849;
        sineTable[57] = 859;
        sineTable[58] = 868;
        sineTable[59] = 878;
        sineTable[60] = 887;
        sineTable[61] = 896;
        sineTable[62] = 904;
        sineTable[63] = 912;
        sineTable[64] = 920;
        sineTable[65] = 928;
        sineTable[66] = 935;
        sineTable[67] = 943;
        sineTable[68] = 949;
        sineTable[69] = 956;
        sineTable[70] = 962;
        sineTable[71] = 968;
        sineTable[72] = 974;
        sineTable[73] = 979;
        sineTable[74] = 984;
        sineTable[75] = 989;
        sineTable[76] = 994;
        sineTable[77] = 998;
        sineTable[78] = 1002;
        sineTable[79] = 1005;
        sineTable[80] = 1008;
        sineTable[81] = 1011;
        sineTable[82] = 1014;
        sineTable[83] = 1016;
        sineTable[84] = 1018;
        sineTable[85] = 1020;
        sineTable[86] = 1022;
        sineTable[87] = 1023;
        sineTable[88] = 1023;
        sineTable[89] = 1024;
        sineTable[90] = 1024;
        // The cosine and tangent tables follow from the sine table; nothing else builds them.
        initDerivedTables();
    }

    /**
     * Must run after sineTable is filled. cosTable[i] is sineTable[90 - i]; at 45 degrees both are
     * 724, and the tangent is (724 << 10) / 724 = 1024, the fixed-point 1.
     */
    public static void initDerivedTables() {
        cosTable = new short[91];
        tanRatioTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sineTable[90 - i];
            int denominator = cosTable[i];
            if (denominator == 0) {
                tanRatioTable[i] = Integer.MAX_VALUE;
            } else {
                tanRatioTable[i] = (sineTable[i] << 10) / denominator;
            }
        }
    }

    /**
     * Folds the angle by quadrant: sin(150) = sineTable[30] = 512 and sin(200) = -sineTable[20] =
     * -350. normalizeAngle wraps only once, so inputs must lie in -360 to 719.
     */
    public static final int sin(int angle) {
        int normalized;
        if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
            return sineTable[normalized];
        }
        if (normalized >= 90 && normalized < 180) {
            return sineTable[180 - normalized];
        }
        if (normalized >= 180 && normalized < 270) {
            return -sineTable[normalized - 180];
        }
        return -sineTable[360 - normalized];
    }

    /**
     * Same folding with cosine signs: cos(120) = -cosTable[60] = -sineTable[30] = -512, and
     * cos(90) = -cosTable[90] = 0; the input range is the same as for sin.
     */
    public static final int cos(int angle) {
        int normalized;
        if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
            return cosTable[normalized];
        }
        if (normalized >= 90 && normalized < 180) {
            return -cosTable[180 - normalized];
        }
        if (normalized >= 180 && normalized < 270) {
            return -cosTable[normalized - 180];
        }
        return cosTable[360 - normalized];
    }

    /**
     * Returns the direction of (dx, dy) in degrees 0–359, with positive dy at 90. The scaled
     * tangent |dy/dx| picks the first degree whose table tangent reaches it, and that degree is
     * then moved into its quadrant. Example dx = -10, dy = 10: the ratio is 1024, degree 44 gives
     * 987 and degree 45 gives 1024, so the result is 180 - 45 = 135. With dx = 0 the result is 90
     * for positive dy and 270 otherwise, even for dy = 0.
     */
    public static final int atan2(int dx, int dy) {
        int angle;
        if (dx != 0) {
            int ratio = Math.abs((dy << 10) / dx);
            int index = 0;
            for (int i = 0; i <= 90; i++) {
                if (tanRatioTable[i] >= ratio) {
                    index = i;
                    break;
                }
            }
            if (dy >= 0 && dx < 0) {
                index = 180 - index;
            }
            if (dy < 0 && dx < 0) {
                index += 180;
            }
            if (dy >= 0 || dx < 0) {
                return index;
            }
            angle = 360 - index;
        } else {
            angle = dy > 0 ? 90 : 270;
        }
        return angle;
    }

    public static final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Keeps the sign of nextInt(), so results run from -(bound - 1) to bound - 1; a bound of 0
     * throws ArithmeticException.
     */
    public static int randomModulo(int bound) {
        return random.nextInt() % bound;
    }

    public static int randomBelow(int bound) {
        return random.nextInt(bound);
    }

    public static int randomPick(int a0, int a1) {
        return random.nextInt(2) == 0 ? a0 : a1;
    }

    public static int abs(int v) {
        return v >= 0 ? v : -v;
    }

    /**
     * Integer square root by Newton's iteration, stopped once two guesses differ by at most 1.
     * Example (0,0) to (3,4): the sum is 25, the start is 13, then 6, then 5, a change of 1, so 5
     * is returned. A sum of 0 or less gives 0.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int sum = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (sum <= 0) {
            return 0;
        }
        int trial = (sum + 1) / 2;
        int next;
        do {
            next = trial / 2 + (sum / (trial << 1));
            int prev = trial;
            trial = next;
            next = prev;
        } while (Math.abs(next - trial) > 1);
        return trial;
    }

    /**
     * Flips every bit in place and returns the same array, so a second pass restores it; null
     * passes through.
     */
    private static byte[] xorBytes(byte[] data) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                data[i] ^= 0xffffffff;
            }
            return data;
        }
        return data;
    }

    /**
     * The caller's array is inverted in place, so it no longer holds the plain bytes afterwards.
     * The store name is the fixed prefix followed by name, created if absent, and RecordStore
     * errors reach the caller.
     */
    public static void saveRecord(String name, byte[] data) throws Exception {
        byte[] encoded = xorBytes(data);
        RecordStore store = RecordStore.openRecordStore(new StringBuffer("1.9.1").append(name).toString(), true);
        // A store that already has records gets record 1 overwritten; an empty one gets its first
        // record, which RMS numbers 1, the ID loadRecord reads.
        if (store.getNumRecords() > 0) {
            store.setRecord(1, encoded, 0, encoded.length);
        } else {
            store.addRecord(encoded, 0, encoded.length);
        }
        store.closeRecordStore();
    }

    /**
     * Opens without creating, so a missing store, a missing record 1 or any read error gives null.
     */
    public static byte[] loadRecord(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(new StringBuffer("1.9.1").append(name).toString(), false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return xorBytes(data);
        } catch (Exception exception) {
            // A store that opened but could not be read is closed again.
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception closeError) {
            }
            return null;
        }
    }

    public static void saveString(String name, String text) {
        try {
            saveRecord(name, text.getBytes("UTF-8"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String loadString(String name) {
        byte[] data;
        if ((data = loadRecord(name)) == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception exception) {
            return new String(data);
        }
    }

    public static Image cropImage(int x, int y, int width, int height, Image source) {
        int[] pixels = new int[width * height];
        source.getRGB(pixels, 0, width, x, y, width, height);
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image createImageFromBytes(byte[] data) {
        return Image.createImage(data, 0, data.length);
    }

    /**
     * Restarts MenuScreen.checksum at 1 and adds each menu label's hashCode, wrapping on int
     * overflow, so the same labels in any order give the same value; the menu screen is then
     * refreshed.
     */
    public static void updateChecksum() {
        MenuScreen.checksum = 1;
        for (int i = 0; i < Builder.getInstance().menuItems.size(); i++) {
            MenuScreen.checksum += ((MenuItem)Builder.getInstance().menuItems.elementAt(i)).label.hashCode();
        }
        MenuScreen.getInstance().refresh();
    }

    public static Image concatImageData(byte[] a, byte[] b) {
        byte[] merged = new byte[a.length + b.length];
        System.arraycopy(a, 0, merged, 0, a.length);
        System.arraycopy(b, 0, merged, a.length, b.length);
        return Image.createImage(merged, 0, merged.length);
    }

    /**
     * Replaces pixels exactly equal to color, alpha included, with 16777215 (0x00FFFFFF), which an
     * alpha-processed RGB image shows as fully transparent; the source is not changed.
     */
    public static Image replaceColor(Image source, int color) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == color) {
                pixels[i] = 16777215;
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

}
