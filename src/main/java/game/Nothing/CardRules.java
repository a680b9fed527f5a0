package game.Nothing;

import a.Static;

public final class CardRules {
    static {
        Static.regClass(52);
        cinitclone();
    }

    public static void cinitclone() {
        String[] rankNames = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "Heo"};
    }

    /**
     * Sorts in place by code ascending. Since rank is code/4, this orders by rank with suit
     * breaking ties.
     */
    public static void sortCards(byte[] bArr) {
        for (int i = 0; i < bArr.length - 1; i++) {
            for (int i2 = i + 1; i2 < bArr.length; i2++) {
                if (bArr[i] > bArr[i2]) {
                    byte b = bArr[i];
                    bArr[i] = bArr[i2];
                    bArr[i2] = b;
                }
            }
        }
    }

    /**
     * Expects a hand sorted by sortCards. Returns 0 for a single, 2 for a pair, 3 for triples, 4
     * for three consecutive pairs, 5 for four, 6 for four of a kind, 1 for a run, and -1
     * otherwise, including empty.
     */
    public static byte classifyHand(byte[] bArr) {
        boolean z = false;
        int i;
        if (bArr.length == 1) {
            return (byte) 0;
        }
        if (bArr.length == 2 && bArr[0] / 4 == bArr[1] / 4) {
            return (byte) 2;
        }
        if (bArr.length == 3 && bArr[0] / 4 == bArr[1] / 4 && bArr[1] / 4 == bArr[2] / 4) {
            return (byte) 3;
        }
        if (bArr.length == 6) {
            i = 1;
            while (i < bArr.length) {
                // Odd positions must match the previous rank; even positions must be one rank
                // higher. Codes 0,1,4,5,8,9 give 4.
                if (i % 2 == 1 && bArr[i - 1] / 4 != bArr[i] / 4) {
                    break;
                } else if (i % 2 == 0 && bArr[i - 1] / 4 != (bArr[i] / 4) - 1) {
                    break;
                } else {
                    i++;
                }
            }
            if (i == bArr.length) {
                return (byte) 4;
            }
        }
        if (bArr.length == 8) {
            i = 1;
            while (i < bArr.length) {
                if (i % 2 == 1 && bArr[i - 1] / 4 != bArr[i] / 4) {
                    break;
                } else if (i % 2 == 0 && bArr[i - 1] / 4 != (bArr[i] / 4) - 1) {
                    break;
                } else {
                    i++;
                }
            }
            if (i == bArr.length) {
                return (byte) 5;
            }
        }
        if (bArr.length == 4 && bArr[0] / 4 == bArr[1] / 4 && bArr[1] / 4 == bArr[2] / 4 && bArr[2] / 4 == bArr[3] / 4) {
            return (byte) 6;
        }
        // Triples and four of a kind are tested first, so a run needs distinct consecutive ranks.
        if (bArr.length >= 3) {
            i = 1;
            while (i < bArr.length) {
                if (bArr[i - 1] / 4 != (bArr[i] / 4) - 1) {
                    break;
                }
                i++;
            }
            if (i == bArr.length) {
                // A run whose top card has rank 12 is rejected.
                if (bArr[bArr.length - 1] / 4 != 12) {
                    z = true;
                }
                if (z) {
                    return (byte) 1;
                }
            }
        }
        return (byte) -1;
    }

    /**
     * Tells whether hand bArr of type b beats bArr2 of type b2. Ties break on the highest code, so
     * suit decides equal ranks.
     */
    public static boolean beats(byte[] bArr, byte b, byte[] bArr2, byte b2) {
        switch (b2) {
            case (byte) -1:
                if (b != (byte) -1) {
                    return true;
                }
                // falls through to the single-card checks
            case (byte) 0:
                if (b == (byte) 0 && bArr[0] > bArr2[0]) {
                    return true;
                }
                // A single of rank 12 also loses to types 4, 5 or 6.
                if (bArr2[0] / 4 == 12 && (b == (byte) 4 || b == (byte) 5 || b == (byte) 6)) {
                    return true;
                }
                break;
            case (byte) 1:
                // Runs compare only when they have the same length.
                if (b == (byte) 1 && bArr.length == bArr2.length && bArr[bArr.length - 1] > bArr2[bArr2.length - 1]) {
                    return true;
                }
                break;
            case (byte) 2:
                if (b == (byte) 2 && bArr[1] > bArr2[1]) {
                    return true;
                }
                // A pair of rank 12 also loses to types 5 or 6.
                if (bArr2[0] / 4 == 12 && (b == (byte) 6 || b == (byte) 5)) {
                    return true;
                }
                break;
            case (byte) 3:
                if (b == (byte) 3 && bArr[2] > bArr2[2]) {
                    return true;
                }
                break;
            case (byte) 4:
                if (b == (byte) 4 && bArr[5] > bArr2[5]) {
                    return true;
                } else if (b == (byte) 6 || b == (byte) 5) {
                    return true;
                }
                break;
            case (byte) 5:
                if (b == (byte) 5 && bArr[7] > bArr2[7]) {
                    return true;
                }
                break;
            case (byte) 6:
                if (b == (byte) 6 && bArr[3] > bArr2[3]) {
                    return true;
                } else if (b == (byte) 5) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
