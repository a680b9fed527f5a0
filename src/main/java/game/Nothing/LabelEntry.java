package game.Nothing;

/**
 * One entry of the home editor's tile type list: a label and its price in the two currencies;
 * -1 in both means it is not for sale.
 */
public final class LabelEntry {
    public String text;
    public int moneyPrice;
    public int valuePrice;
}
