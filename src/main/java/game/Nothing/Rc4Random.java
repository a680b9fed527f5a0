/*
 * Pseudo-random generator built on the RC4 keystream. The constructor runs the key schedule over a
 * 256-entry permutation, and nextInt packs four keystream bytes into one int, first byte lowest,
 * so the result can be negative.
 */
package game.Nothing;

public final class Rc4Random
{

    private void swap(int i, int j)
    {
        int t = state[i];
        state[i] = state[j];
        state[j] = t;
    }

    public Rc4Random(byte key[])
    {
        int dst = 0;
        for (int i = 0; i < 256; i++)
            state[i] = i;

        for (int i = 0; i < 256; i++)
        {
            // Key bytes are signed, but & 0xff keeps dst in 0..255; an empty key makes i %
            // key.length throw ArithmeticException.
            dst = dst + state[i] + key[i % key.length] & 0xff;
            swap(i, dst);
        }

    }

    private int nextByte()
    {
        index = index + 1 & 0xff;
        j = j + state[index] & 0xff;
        swap(index, j);
        int dst = state[index] + state[j] & 0xff;
        return state[dst];
    }

    public final int nextInt()
    {
        return nextByte() + (nextByte() << 8) + (nextByte() << 16) + (nextByte() << 24);
    }

    private int state[] = new int[256];
    private int index;
    private int j;
}
