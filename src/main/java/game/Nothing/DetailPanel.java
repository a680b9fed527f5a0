/*
 * Menu item that paints one unit's detail panel: the unit's stack, an optional sprite with a
 * health bar, then lines of text stepping down from a fixed top. A bonus line appears only when
 * its tier or progress is above zero, so any later lines move up when an earlier one is absent.
 * The bottom name line scrolls as a marquee when its text is wider than the panel.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class DetailPanel extends MenuItem {
    private final MapActor unit;
    private final MonsterSprite icon;
    private final MarqueeLabel bar;

    DetailPanel(String label, Command2 command, MapActor unit, MonsterSprite icon, MarqueeLabel bar) {
        super(label, command);
        this.unit = unit;
        this.icon = icon;
        this.bar = bar;
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        // The stack and the icon share y 37*scale, and the icon sits 15*scale to the right of the
        // stack's x.
        this.unit.paintStack(graphics, ItemGridScreen.gridWidth / 2, 37 * Constants.scale, false);
        if(this.icon != null) {
            this.icon.paintWithHealthBar(graphics, ItemGridScreen.gridWidth / 2 + 15 * Constants.scale, 37 * Constants.scale, this.unit.stat);
        }

        // lineStep is added before each line after the score line is drawn; e.g. at scale 2 with
        // both bonus lines shown, the rows fall at 80, 110, 140, then 170 for the marquee and 200
        // for money.
        int lineY = 40 * Constants.scale;
        int lineStep = 15 * Constants.scale;
        Director.font.drawString(graphics, Strings.scoreLabel + this.unit.shortName, 0, lineY, 0);
        // The local player's bonus comes from its own stats, other units carry theirs
        if(((Walker)this.unit).id == ((Walker)GameMidlet.player).id) {
            if(GameMidlet.player.tier > 0 || GameMidlet.player.tierProgress > 0) {
                Director.font.drawString(graphics, Strings.bonusLabels[0] + GameMidlet.player.tier + " + " + GameMidlet.player.tierProgress + "%", 0, lineY += lineStep, 0);
            }
        }
        else if(this.unit.tier > 0 || this.unit.tierProgress > 0) {
            // Unlike the player's line, a zero progress drops the percent part here, so the text
            // ends in " + ".
            Director.font.drawString(graphics, Strings.bonusLabels[0] + this.unit.tier + " + " + (this.unit.tierProgress > 0 ? this.unit.tierProgress + "%" : ""), 0, lineY += lineStep, 0);
        }

        if(this.unit.extraTier > 0 || this.unit.extraProgress > 0) {
            Director.font.drawString(graphics, Strings.bonusLabels[1] + this.unit.extraTier + " + " + (this.unit.extraProgress > 0 ? this.unit.extraProgress + "%" : ""), 0, lineY += lineStep, 0);
        }

        int scroll = 0;
        // Only text wider than 125*scale scrolls; while the offset is negative, scroll stays 0 and
        // the text starts unshifted.
        if(this.bar.textWidth > 125 * Constants.scale) {
            this.bar.advance(100 * Constants.scale);
            if(this.bar.offset >= 0) {
                scroll = this.bar.offset;
            }
        }

        Director.font.drawString(graphics, this.bar.text, 0 - scroll, lineY += lineStep, 0);
        if(this.unit.attrs[1] != -1) {
            // lineY is not advanced for this last line, since nothing is drawn after it.
            Director.font.drawString(graphics, CityScreen.getMoneyText(), 0, lineY + lineStep, 0);
        }
    }
}
