/*
 * Menu item that draws a player's profile: the playerInfo actor via paintStack, then name, rank
 * with win percentage, score, a status label and, if given, an icon. All rows hang from one top
 * line, each a further lineHeight down.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public final class PlayerStatsPanel extends MenuItem {
    private final MapActor playerInfo;
    private final byte rank;
    private final byte winPercent;
    private final int score;
    private final short iconId;

    PlayerStatsPanel(Command2 command, MapActor playerInfo, byte rank, byte winPercent, int score, short iconId) {
        super(null, command);
        this.playerInfo = playerInfo;
        this.rank = rank;
        this.winPercent = winPercent;
        this.score = score;
        this.iconId = iconId;
    }

    /**
     * The x and y arguments are ignored; all text is centred on Director.screenWidth.
     */
    public final void paint(Graphics graphics, int x, int y) {
        Director.paint(graphics);
        // The top line moves down with playerCount: each extra player adds 40 px (10 plus 30), on
        // top of the font height, twice rowSpacing and gridY.
        int top = (((ListPanel.fontHeight + (Constants.rowSpacing << 1)) + (Constants.playerCount * 10)) + (30 * (Constants.playerCount - 1))) + ItemGridScreen.gridY;
        int lineHeight = Constants.lineHeight;
        this.playerInfo.paintStack(graphics, Director.screenWidth / 2, top, false);
        Director.labelFont.drawString(graphics, new StringBuffer().append(Strings.nameLabel).append(this.playerInfo.name).toString(), Director.screenWidth / 2, top + lineHeight, 2);
        // Rank 3 with 45 percent renders as the label followed by 3 (45%).
        Director.labelFont.drawString(graphics, new StringBuffer().append(Strings.rankLabels[3]).append(this.rank).append(" (").append(this.winPercent).append("%)").toString(), Director.screenWidth / 2, top + (lineHeight << 1), 2);
        Director.labelFont.drawString(graphics, new StringBuffer().append(Strings.scoreLabel).append(this.score).toString(), Director.screenWidth / 2, top + (lineHeight * 3), 2);
        Director.labelFont.drawString(graphics, new StringBuffer().append(Strings.statusLabel).append(": ").toString(), Director.screenWidth / 2, top + (lineHeight << 2), 2);
        // An iconId of -1 means no icon; otherwise the icon sits six lines down, leaving the fifth
        // row empty.
        if (this.iconId != -1) {
            ((TileEntity) Painter.findObject(this.iconId)).draw(graphics, Director.screenWidth / 2, top + (lineHeight * 6), 3);
        }
    }
}
