/*
 * Sorts hands of card codes, classifies them into kinds by rank (code / 4), and decides whether
 * one hand beats the previous one. The kinds are 0 single, 2 pair, 3 triple and 6 four of a kind.
 * Kinds 4 and 5 are six and eight cards that form consecutive pairs, 1 is a run of three or more,
 * and -1 is anything else. classifyHand and beats compare neighbours and read the last element as
 * the top card, so hands must be in ascending order, as sortCards leaves them.
 */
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
     * Exchange sort in place, ascending by code, so cards of equal rank end up ordered by suit;
     * arrays of length 0 or 1 are left alone.
     */
    public static void sortCards(byte[] codes) {
        for (int i = 0; i < codes.length - 1; i++) {
            for (int j = i + 1; j < codes.length; j++) {
                if (codes[i] > codes[j]) {
                    byte swap = codes[i];
                    codes[i] = codes[j];
                    codes[j] = swap;
                }
            }
        }
    }

    public static byte classifyHand(byte[] hand) {
        boolean validRun = false;
        int i;
        // An empty array matches no branch below and yields -1.
        if (hand.length == 1) {
            return (byte) 0;
        }
        if (hand.length == 2 && hand[0] / 4 == hand[1] / 4) {
            return (byte) 2;
        }
        if (hand.length == 3 && hand[0] / 4 == hand[1] / 4 && hand[1] / 4 == hand[2] / 4) {
            return (byte) 3;
        }
        if (hand.length == 6) {
            i = 1;
            while (i < hand.length) {
                // Odd positions must repeat the previous rank and even positions must be one rank
                // higher: ranks 3,3,4,4,5,5 pass, while 3,3,5,5,6,6 breaks at index 2.
                if (i % 2 == 1 && hand[i - 1] / 4 != hand[i] / 4) {
                    break;
                } else if (i % 2 == 0 && hand[i - 1] / 4 != (hand[i] / 4) - 1) {
                    break;
                } else {
                    i++;
                }
            }
            if (i == hand.length) {
                return (byte) 4;
            }
        }
        if (hand.length == 8) {
            i = 1;
            while (i < hand.length) {
                if (i % 2 == 1 && hand[i - 1] / 4 != hand[i] / 4) {
                    break;
                } else if (i % 2 == 0 && hand[i - 1] / 4 != (hand[i] / 4) - 1) {
                    break;
                } else {
                    i++;
                }
            }
            if (i == hand.length) {
                return (byte) 5;
            }
        }
        if (hand.length == 4 && hand[0] / 4 == hand[1] / 4 && hand[1] / 4 == hand[2] / 4 && hand[2] / 4 == hand[3] / 4) {
            return (byte) 6;
        }
        // A three-card triple has already returned, so this accepts only strictly rising ranks; a
        // run ending at rank 12 is refused, so ranks 10,11,12 yield -1.
        if (hand.length >= 3) {
            i = 1;
            while (i < hand.length) {
                if (hand[i - 1] / 4 != (hand[i] / 4) - 1) {
                    break;
                }
                i++;
            }
            if (i == hand.length) {
                if (hand[hand.length - 1] / 4 != 12) {
                    validRun = true;
                }
                if (validRun) {
                    return (byte) 1;
                }
            }
        }
        return (byte) -1;
    }

    /**
     * Tells whether hand of kind handKind beats lastHand of kind lastKind. Ties break on the highest code, so
     * suit decides equal ranks.
     */
    public static boolean beats(byte[] hand, byte handKind, byte[] lastHand, byte lastKind) {
        switch (lastKind) {
            case (byte) -1:
                // With no previous kind, any valid hand wins.
                if (handKind != (byte) -1) {
                    return true;
                }
                // falls through to the single-card checks
            case (byte) 0:
                if (handKind == (byte) 0 && hand[0] > lastHand[0]) {
                    return true;
                }
                // A single of rank 12 is also beaten by kinds 4, 5 or 6.
                if (lastHand[0] / 4 == 12 && (handKind == (byte) 4 || handKind == (byte) 5 || handKind == (byte) 6)) {
                    return true;
                }
                break;
            case (byte) 1:
                // Runs compare only at equal length, by top code.
                if (handKind == (byte) 1 && hand.length == lastHand.length && hand[hand.length - 1] > lastHand[lastHand.length - 1]) {
                    return true;
                }
                break;
            case (byte) 2:
                if (handKind == (byte) 2 && hand[1] > lastHand[1]) {
                    return true;
                }
                // A pair of rank 12 falls to kind 6 or 5, but not to kind 4.
                if (lastHand[0] / 4 == 12 && (handKind == (byte) 6 || handKind == (byte) 5)) {
                    return true;
                }
                break;
            case (byte) 3:
                if (handKind == (byte) 3 && hand[2] > lastHand[2]) {
                    return true;
                }
                break;
            case (byte) 4:
                // hand[5] is the top code of six cards; kinds 5 and 6 beat kind 4 whatever their
                // ranks.
                if (handKind == (byte) 4 && hand[5] > lastHand[5]) {
                    return true;
                } else if (handKind == (byte) 6 || handKind == (byte) 5) {
                    return true;
                }
                break;
            case (byte) 5:
                if (handKind == (byte) 5 && hand[7] > lastHand[7]) {
                    return true;
                }
                break;
            case (byte) 6:
                if (handKind == (byte) 6 && hand[3] > lastHand[3]) {
                    return true;
                } else if (handKind == (byte) 5) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
