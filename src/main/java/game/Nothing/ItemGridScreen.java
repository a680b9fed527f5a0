/*
 * Singleton screen that shows pages of MenuItems as a five-column grid over the screen that was
 * current when show() ran, with page tabs from ListPanel. setItems loads the pages, and
 * refreshPage sizes the grid and resets the cursor. Keys and taps move the cursor or switch pages;
 * in edit mode they step a 0 to 99 value whose price text updateValueText builds. updateFocus
 * makes the item under the cursor, or the page's fallback item, the centre command. paint draws
 * the cells, the visible items, the message lines from addLine and the value popup.
 */
package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGridScreen extends BaseScreen {
   public static ItemGridScreen instance;
   public static String[] labels;
   public static int pageCount;
   public static int gridX;
   public static int gridY;
   public static int gridWidth;
   public static int gridHeight;
   public static int cellSize;
   public static int columns;
   public static int rows;
   public static int visibleRows;
   /**
    * Set to screenHeight + 50 by show() and halved toward zero on each update.
    */
   private int scrollTarget;
   public static int rowSpacing;
   public static int pageIndex;
   /**
    * Frame of the last focus change; the tall-grid message popup waits at least one frame after
    * it.
    */
   private int lastFocusTick = 0;
   /**
    * One Vector of MenuItems per page; a null page shows its fallback item in a single column
    * instead of cells.
    */
   public Vector[] pages;
   /**
    * Per-page items indexed by page number, used as the centre command when no item is under the
    * cursor and painted for a null page.
    */
   private Vector fallbackItems;
   /**
    * Optional right soft-key command for each page, copied to rightCommand on every update.
    */
   private MenuItem[] pageCommands;
   /**
    * Row-major index into the current page, with columns cells per row; refreshPage resets it to
    * 0.
    */
   public static int cursor;
   /**
    * When true the grid shows two rows even if the page has three or more full rows.
    */
   public boolean shortGrid = false;
   /**
    * While true, left and right keys and arrow taps step value instead of moving the cursor, and
    * cell taps are ignored.
    */
   public static boolean inEditMode;
   private int leftHighlight;
   private int rightHighlight;
   /**
    * Amount edited in the popup, kept in 0 to 99 with wrap-around.
    */
   public static int value;
   /**
    * -cellSize / 2 for a two-row grid, 0 otherwise; subtracting it makes the short view half a
    * cell taller.
    */
   public static int shortGridOffset;
   /**
    * Lines from addLine, each stored with its measured width so that long lines can scroll.
    */
   public static Vector messages;
   /**
    * update and paint delegate to this screen first, so it keeps running beneath the grid.
    */
   public static BaseScreen previousScreen;
   public static boolean dirty;
   /**
    * Set by a release on the tab row; the next pointer-down then decides a page change from its x
    * position.
    */
   private boolean touchPending = false;
   public static int popupWidth;
   private int popupMaxWidth;
   private boolean hideCursor;
   public static int valuePopupHeight;
   public static String valueText;

   static {
      Static.regClass(10);
      initStatics();
   }

   /**
    * messages gets a new empty Vector, so any earlier lines are dropped.
    */
   public static void initStatics() {
      columns = 5;
      visibleRows = 5;
      cursor = 0;
      inEditMode = false;
      value = 0;
      shortGridOffset = 0;
      messages = new Vector();
      dirty = false;
      popupWidth = 0;
      valueText = "";
   }

   /**
    * Created lazily; BaseScreen.paint compares the current screen against this instance.
    */
   public static ItemGridScreen getInstance() {
      if (instance == null) {
         instance = new ItemGridScreen();
      }

      return instance;
   }

   public ItemGridScreen() {
      this.popupMaxWidth = 80 * Constants.scale;
      this.hideCursor = false;
      rowSpacing = Constants.lineHeight + 2;
      // Cells are 24 pixels times scale, except that screenClass 1 uses a fixed 35.
      cellSize = 24 * Constants.scale;
      if (Director.screenClass == 1) {
         cellSize = 35;
      }

      // The grid box is five cells wide and six high plus padding; e.g. cellSize 24 with margin 4
      // gives a width of 120 + 11 + 4 + 2 = 137 and a height of 144 + 10 + 4 = 158.
      gridWidth = cellSize * 5 + 11 + Constants.margin + 2;
      gridHeight = cellSize * 6 + 10 + Constants.margin;
      computeLayout();
      this.buildCommands();
      // The popup height grows with screen class and scale; e.g. screenClass 0 and scale 1 give 40
      // + 25 + 0 = 65.
      valuePopupHeight = 40 * (Director.screenClass + 1) + 25 * (2 - Constants.scale) + 10 * (Constants.scale - 1);
   }

   /**
    * Static, but it reads cellSize and gridHeight, so it must run after the constructor has set
    * them.
    */
   public static void computeLayout() {
      // Centres the five columns, e.g. centerX 120 and cellSize 24 give gridX 120 - 60 = 60, and
      // centres the box in the height left above itemMargin.
      gridX = Director.centerX - cellSize * 5 / 2;
      gridY = (Director.screenHeight - BaseScreen.itemMargin) / 2 - gridHeight / 2;
   }

   public static int getValue() {
      return value;
   }

   /**
    * valueText is rebuilt at once so the popup shows the price for the current value and cursor.
    */
   public static void enterEditMode() {
      inEditMode = true;
      updateValueText();
   }

   public static boolean isInEditMode() {
      return inEditMode;
   }

   public static void addLine(String text) {
      // null lines are skipped; each width is measured once with Director.font.
      if (text != null) {
         messages.addElement(new MarqueeLabel(text, Director.font.stringWidth(text)));
      }
   }

   public final void show() {
      // Captured before super.show() replaces Director.currentScreen, so the screen beneath is
      // kept.
      previousScreen = Director.currentScreen;
      this.scrollTarget = Director.screenHeight + 50;
      this.lastFocusTick = Director.frameCount;
      dirty = true;
      // The popup starts 86 wide and widens by 40 for each screen class above 0.
      popupWidth = 86;
      if (Director.screenClass != 0) {
         popupWidth = 86 + 40 * Director.screenClass;
      }

      this.buildCommands();
      super.show();
   }

   public final void buildCommands() {
      // The left key gets backLabel and the centre key moveLabel; updateFocus later replaces the
      // centre command with the focused item.
      this.leftCommand = new MenuItem(Strings.backLabel, new ClearSelectionAction3(this));
      this.centerCommand = new MenuItem(Strings.moveLabel, new ResetTask(this));
   }

   /**
    * pageLabels needs an entry for every page. pageCommands gets one slot per page, and edit mode is
    * left.
    */
   public final void setItems(String[] pageLabels, Vector[] pageItems, Vector fallback) {
      pageIndex = 0;
      this.pages = pageItems;
      // The command slots start empty, so setPageCommand must be called after setItems.
      this.pageCommands = new MenuItem[this.pages.length];
      this.fallbackItems = fallback;
      labels = pageLabels;
      pageCount = this.pages.length;
      inEditMode = false;
      // labels must not be empty, since entry 0 is read here.
      ListPanel.getInstance().init(labels[pageIndex], gridWidth, gridHeight, pageCount);
      this.refreshPage();
   }

   public final void setCursorHidden(boolean hide) {
      this.hideCursor = hide;
   }

   public final void setPageCommand(MenuItem item, int page) {
      // page must be below the page count given to the last setItems call.
      this.pageCommands[page] = item;
   }

   public final void changePage(int delta) {
      // Wraps at both ends when delta is -1 or +1: +1 from the last page gives 0, and -1 from page
      // 0 gives pageCount - 1. refreshPage then resets the cursor to 0.
      pageIndex += delta;
      if (pageIndex == pageCount) {
         pageIndex = 0;
      }

      if (pageIndex < 0) {
         pageIndex = pageCount - 1;
      }

      this.refreshPage();
   }

   public final void setSelected(int index, boolean confirm) {
      // In edit mode, selection changes are ignored so the cursor stays on the item being edited.
      if (!inEditMode) {
         // a second tap on the already selected cell triggers its action
         if (!Director.pointerDown && cursor == index && this.centerCommand != null && confirm) {
            this.centerCommand.action.execute();
         }

         cursor = index;
         this.updateFocus();
      }
   }

   public final void refreshPage() {
      cursor = 0;
      if (this.pages[pageIndex] != null) {
         // The view size is chosen from full rows before the remainder is counted. E.g. 12 items
         // give 2 full rows, so visibleRows is 2, and rows then becomes 3. 16 items give 3, so
         // visibleRows is 5, and rows becomes 4 and is then raised to 5.
         rows = this.pages[pageIndex].size() / 5;
         if (rows >= 3 && !this.shortGrid) {
            visibleRows = 5;
         } else {
            visibleRows = 2;
         }

         if (this.pages[pageIndex].size() % 5 != 0) {
            ++rows;
         }

         // Padding rows up to visibleRows makes paint fill the view with empty frames.
         if (rows < visibleRows) {
            rows = visibleRows;
         }
      }

      int itemTotal;
      // A null page counts as a single one-column entry holding the fallback item.
      if (this.pages[pageIndex] == null) {
         columns = 1;
         itemTotal = 1;
      } else {
         itemTotal = this.pages[pageIndex].size();
         columns = 5;
      }

      // A two-row grid gets a negative half-cell offset; e.g. cellSize 24 gives a view height of
      // 48 + 12 = 60.
      shortGridOffset = -cellSize / 2;
      if (visibleRows > 2) {
         shortGridOffset = 0;
      }

      // The visible height passed here is the same value paint uses as its clip height.
      Director.scrollLayout.configure(gridX + 5, ListPanel.getInstance().y + ListPanel.fontHeight + Constants.margin, cellSize, cellSize, cellSize * 5, cellSize * rows, cellSize * 5, visibleRows * cellSize - shortGridOffset, itemTotal);
      this.updateFocus();
      ListPanel.getInstance().setText(labels[pageIndex], pageIndex);
   }

   public final void update() {
      // The screen beneath keeps updating while the grid is shown.
      previousScreen.update();
      if (this.scrollTarget != 0) {
         // Halves the value toward zero; e.g. 370 goes 185, 92, 46, 23, 11, 5, 2, 1, 0, because
         // shifting a negative number rounds down.
         this.scrollTarget += -this.scrollTarget >> 1;
      }

      if (this.scrollTarget == -1) {
         this.scrollTarget = 0;
      }

      if (this.pages[pageIndex] != null) {
         int size = this.pages[pageIndex].size();

         // Every item on the page is activated each frame, not only the visible ones.
         for (int item = 0; item < size; ++item) {
            ((MenuItem)this.pages[pageIndex].elementAt(item)).activate();
         }
      }

      // rightCommand follows the per-page cell set by setPageCommand(), or is null.
      if (this.pageCommands[pageIndex] != null) {
         this.rightCommand = this.pageCommands[pageIndex];
      } else {
         this.rightCommand = null;
      }

   }

   public final void handleInput() {
      if (inEditMode) {
         // Codes 4 and 6 step the value here, the same codes that move left and right in browse
         // mode.
         if (Director.isKeyPressed(4)) {
            this.changeValue(-1);
            this.leftHighlight = 5;
         } else if (Director.isKeyPressed(6)) {
            this.changeValue(1);
            this.rightHighlight = 5;
         }

         // A release inside the play area is cancelled while editing, so the later handling sees
         // no release there.
         if (Director.isPointerIn(0, 0, Director.screenWidth, Director.screenHeight - Director.softKeyHeight)) {
            Director.pointerReleased = false;
         }

         if (Director.pointerDown) {
            // locate the two value arrows of the popup under the selected cell
            int arrowX = cursor % columns * cellSize;
            int arrowY = (cursor / columns + 1) * cellSize;
            // Keeps the popup on screen the way drawValuePopup does: when its left edge would go
            // below 0 or its right edge past screenWidth, arrowX is moved so that edge sits
            // exactly there.
            if (arrowX + cellSize / 2 - popupWidth / 2 + gridX + 5 < 0) {
               arrowX = -cellSize / 2 + popupWidth / 2 - gridX - 5;
            } else if (arrowX + cellSize / 2 - popupWidth / 2 + popupWidth + gridX + 5 > Director.screenWidth) {
               arrowX = Director.screenWidth - popupWidth - cellSize / 2 + popupWidth / 2 - gridX - 5;
            }

            arrowX += gridX;
            arrowY += gridY + ListPanel.fontHeight + Constants.margin;
            // quarter is a quarter of the popup's inner height; hitY is the top of a 30 * scale
            // box centred on the arrow row that drawValuePopup uses.
            int quarter = (valuePopupHeight - (Constants.margin << 1)) / 4;
            arrowY += Constants.margin + 8;
            arrowX += cellSize / 2 - 35 * (Director.screenClass + 1) / 2 - 2 - 10 - 10 * Constants.scale;
            int hitY = arrowY + (quarter / 2 + quarter - 15 * Constants.scale);
            // Each tap box is 20 + 20 * scale wide; the right box lies 35 * (screenClass + 1)
            // pixels right of the left one.
            if (Director.isPointerIn(arrowX, hitY, 20 + 20 * Constants.scale, 30 * Constants.scale)) {
               this.changeValue(-1);
               this.leftHighlight = 5;
            } else if (Director.isPointerIn(arrowX + 35 * (Director.screenClass + 1), hitY, 20 + 20 * Constants.scale, 30 * Constants.scale)) {
               this.changeValue(1);
               this.rightHighlight = 5;
            }
         }

         // Highlights count down once per call, so an arrow stays lit for five calls after a step.
         if (this.leftHighlight > 0) {
            --this.leftHighlight;
         }

         if (this.rightHighlight > 0) {
            --this.rightHighlight;
         }
      } else {
         if (Director.isKeyPressed(2)) {
            // Up moves only from row 1 or below; the scroll still follows the cursor.
            if (this.pages[pageIndex] != null && this.pages[pageIndex].size() > 0 && cursor / columns > 0) {
               cursor -= columns;
            }

            Director.scrollLayout.scrollToCell(cursor);
            this.updateFocus();
         } else if (Director.isKeyPressed(4)) {
            // At column 0, or on a one-column page, left switches to the previous page instead.
            if (cursor % columns != 0 && columns != 1) {
               --cursor;
               this.updateFocus();
            } else {
               this.changePage(-1);
               this.updateFocus();
            }
         } else if (Director.isKeyPressed(6)) {
            // Column 4 is the last of five, so right from there goes to the next page.
            if (cursor % columns != 4 && columns != 1) {
               ++cursor;
               this.updateFocus();
            } else {
               this.changePage(1);
               this.updateFocus();
            }
         } else if (Director.isKeyPressed(8)) {
            // Down needs a five-column page and a following row; e.g. with rows 3, cursor 3 moves
            // to 8, but cursor 11 stays because 2 + 1 is not below 3.
            if (columns == 5 && cursor / 5 + 1 < rows) {
               cursor += columns;
            }

            Director.scrollLayout.scrollToCell(cursor);
            this.updateFocus();
         }

         if (Director.pointerReleased && Director.isPointerIn(0, ListPanel.getInstance().y, Director.screenWidth, ListPanel.fontHeight)) {
            this.touchPending = true;
         }

         if (Director.pointerDown && this.touchPending) {
            this.touchPending = false;
            // The tap is compared with the centre of the current tab, and more than half a tab
            // width either side switches one page. E.g. with the centre at 100 and width 40, x 70
            // goes back, 130 goes forward and 90 stays.
            int tabWidth = Director.font.stringWidth(labels[pageIndex]) + 10;
            int delta = gridX + 5 + pageIndex * ListPanel.getInstance().tabStep + tabWidth / 2;
            delta = Director.pointerX - delta;
            if (delta < -tabWidth / 2) {
               this.changePage(-1);
            } else if (delta > tabWidth / 2) {
               this.changePage(1);
            }
         }
      }

      // Base handling runs last, after the grid has used or cancelled its input.
      super.handleInput();
   }

   private void changeValue(int delta) {
      value += delta;
      // Wraps: below 0 becomes 99, and above 99 becomes 0.
      if (value < 0) {
         value = 99;
      }

      if (value > 99) {
         value = 0;
      }

      // updateFocus also marks the screen dirty and restarts the popup delay.
      this.updateFocus();
      updateValueText();
   }

   private static void updateValueText() {
      int width;
      // Page 1 reads prices from BuildingTypes.itemList and other pages from spriteDefs, both
      // indexed by the cursor, so the cursor must lie within that list.
      if (pageIndex == 1) {
         Drawable2 entry = (Drawable2)BuildingTypes.itemList.elementAt(cursor);
         // Both prices are multiplied by value; e.g. moneyPrice 15 and value 3 pass 45.
         valueText = Director.formatValue(entry.moneyPrice * value, entry.valuePrice * value, true);
      } else {
         valueText = Director.formatValue(BuildingTypes.spriteDefs[cursor].prices[0] * value, BuildingTypes.spriteDefs[cursor].prices[1] * value, true);
      }

      // The width is the text plus padding, at least 86 * scale, but any screenClass above 0
      // replaces it with 86 + 40 * screenClass.
      if ((width = Director.font.stringWidth(valueText) + 16 + 30 * Director.screenClass) < 86 * Constants.scale) {
         width = 86 * Constants.scale;
      }

      popupWidth = width;
      if (Director.screenClass != 0) {
         popupWidth = 86 + 40 * Director.screenClass;
      }

   }

   /**
    * A null fallback entry leaves centerCommand unchanged. Resetting lastFocusTick hides the message
    * popup until a tick has passed.
    */
   public final void updateFocus() {
      MenuItem fallback;
      if (this.pages[pageIndex] != null && cursor < this.pages[pageIndex].size()) {
         this.centerCommand = (MenuItem)this.pages[pageIndex].elementAt(cursor);
      } else if (this.fallbackItems != null && pageIndex < this.fallbackItems.size()) {
         if ((fallback = (MenuItem)this.fallbackItems.elementAt(pageIndex)) != null) {
            this.centerCommand = fallback;
         }
      } else {
         // With no item and no fallback slot for this page, the centre key is cleared.
         this.centerCommand = null;
      }

      dirty = true;
      this.lastFocusTick = Director.frameCount;
   }

   public final void paint(Graphics graphics) {
      // The screen beneath is drawn first, then Director's layer, then the page tabs.
      previousScreen.paintOverlay(graphics);
      Director.paint(graphics);
      ListPanel.getInstance().paint(graphics);
      graphics.setColor(0);
      // The origin moves to the top-left of the cell area, below the tab row.
      graphics.translate(gridX, ListPanel.getInstance().y + ListPanel.fontHeight + Constants.margin);
      if (this.pages[pageIndex] != null) {
         graphics.setClip(0, 0, columns * cellSize, visibleRows * cellSize - shortGridOffset);
         // Shifting up by scrollY scrolls every frame and item drawn after this.
         graphics.translate(0, -ScrollLayout.scrollY);

         // Every rows * 5 frame is drawn, and the clip hides those outside the view.
         for (int cell = 0; cell < rows * 5; ++cell) {
            ListPanel.drawFrame(graphics, cellSize * (cell % 5), cellSize * (cell / 5), cellSize, cellSize);
         }

         if (!this.hideCursor) {
            // The cursor box is inset 3 pixels and is 5 pixels smaller than a cell.
            ListPanel.fillBox(3 + cursor % columns * cellSize, cursor / columns * cellSize + 3, cellSize - 5, cellSize - 5, 2293623, graphics);
         }

         int size = this.pages[pageIndex].size();
         int first;
         // Only rows in view are painted. (scrollY / cellSize) * 5 is the top row's first item,
         // and visibleRows + 1 rows cover a partly scrolled row. For example, scrollPos 50,
         // cellSize 24 and 5 rows give items 10 to 39.
         if ((first = ScrollLayout.scrollY / cellSize * 5) < 0) {
            first = 0;
         }

         int last;
         if ((last = ScrollLayout.scrollY / cellSize * 5 + (visibleRows + 1) * 5) > this.pages[pageIndex].size()) {
            last = this.pages[pageIndex].size();
         }

         for (int item = first; item < last && item < size; ++item) {
            ((MenuItem)this.pages[pageIndex].elementAt(item)).paint(graphics, cellSize * (item % 5), cellSize * (item / 5));
         }

         // Undoes the scroll and, for a short grid, moves down half a cell for the text that
         // follows.
         graphics.translate(0, ScrollLayout.scrollY - shortGridOffset);
         graphics.setClip(0, 0, gridWidth - 9, gridHeight);
         if (visibleRows == 2) {
            // short grid: messages are listed below the cells
            if (messages != null && cursor < this.pages[pageIndex].size()) {
               for (int line = 0; line < messages.size(); ++line) {
                  MarqueeLabel label = (MarqueeLabel)messages.elementAt(line);
                  int shift = 0;
                  // Lines wider than the grid scroll: advance moves the label's offset, and a
                  // non-negative offset shifts the text left.
                  if (label.textWidth > gridWidth + 5) {
                     label.advance(gridWidth + 5);
                     if (label.offset >= 0) {
                        shift = label.offset;
                     }
                  }

                  Director.font.drawString(graphics, label.text, 2 - shift, visibleRows * cellSize + line * rowSpacing, 0);
               }
            }
         } else {
            // tall grid: messages are shown in a popup next to the selected cell
            if (Director.frameCount - this.lastFocusTick >= 1 && !inEditMode && messages != null && cursor < this.pages[pageIndex].size()) {
               int popupLeft = cursor % columns * cellSize - this.popupMaxWidth / 2 + cellSize / 2;
               int popupTop = (cursor / columns + 1) * cellSize - ScrollLayout.scrollY + 5;
               int popupHeight = (Constants.margin << 1) + messages.size() * Constants.lineHeight + 8;
               // A popup that would run off the bottom flips above the cell, and is then pulled
               // back down if it starts above the screen top.
               if (popupTop + popupHeight + gridY + 12 > Director.screenHeight) {
                  popupTop -= popupHeight + cellSize + 10;
               }

               if (popupTop + gridY < 0) {
                  popupTop = -gridY;
               }

               // Keeps the popup inside the right screen edge, or else the left.
               if (popupLeft + gridX + 5 + this.popupMaxWidth > Director.screenWidth) {
                  popupLeft = Director.screenWidth - (gridX + 5 + this.popupMaxWidth);
               } else if (popupLeft + gridX < 0) {
                  popupLeft = -gridX;
               }

               graphics.setClip(popupLeft, popupTop, this.popupMaxWidth, popupHeight * Constants.scale);
               Painter.drawPanel(graphics, popupLeft, popupTop, this.popupMaxWidth, popupHeight, ListPanel.colors[2], ListPanel.colors[3], 1);
               int textX = popupLeft + Constants.margin;
               int textY = popupTop + (Constants.margin - Constants.lineHeight / 2);

               for (int line = 0; line < messages.size(); ++line) {
                  MarqueeLabel label = (MarqueeLabel)messages.elementAt(line);
                  int shift = 0;
                  if (label.textWidth > this.popupMaxWidth + 5) {
                     label.advance(this.popupMaxWidth);
                     if (label.offset >= 0) {
                        shift = label.offset;
                     }
                  }

                  Director.font.drawString(graphics, label.text, textX - shift, textY + 5 + line * rowSpacing, 0);
               }
            }
         }

         if (inEditMode) {
            this.drawValuePopup(graphics);
         }
      } else {
         // A null page paints only its fallback item at the cell-area origin, so fallbackItems
         // needs an entry for it.
         graphics.setClip(0, 0, gridWidth - 15, gridHeight);
         ((MenuItem)this.fallbackItems.elementAt(pageIndex)).paint(graphics, 0, 0);
      }

      // Base painting follows, then Director's layer is drawn again on top of the grid.
      super.paint(graphics);
      Director.paint(graphics);
   }

   /**
    * The amount editor below the selected cell, drawn where handleInput looks for the taps: a
    * panel popupWidth wide and valuePopupHeight high, the amount between a left (less) and a right (more)
    * arrow, each lit while its highlight lasts after a step, and the price text under them. The
    * panel keeps on screen the way handleInput shifts the arrows.
    */
   private void drawValuePopup(Graphics graphics) {
      int centerX = cursor % columns * cellSize + cellSize / 2;
      int left = centerX - popupWidth / 2;
      if (left + gridX + 5 < 0) {
         left = -gridX - 5;
      } else if (left + gridX + 5 + popupWidth > Director.screenWidth) {
         left = Director.screenWidth - popupWidth - gridX - 5;
      }

      centerX = left + popupWidth / 2;
      // The popup opens 4 pixels below the selected cell's bottom edge.
      int top = (cursor / columns + 1) * cellSize + 4;
      int quarter = (valuePopupHeight - (Constants.margin << 1)) / 4;
      // The arrows' row, the middle of their 30 * scale high tap boxes.
      int arrowY = top - 4 + Constants.margin + 8 + quarter / 2 + quarter;
      int arrowStep = 35 * (Director.screenClass + 1) / 2;
      graphics.setClip(left, top, popupWidth, valuePopupHeight);
      Painter.drawPanel(graphics, left, top, popupWidth, valuePopupHeight, ListPanel.colors[2], ListPanel.colors[3], 1);
      SymbolSheet arrows = ListPanel.leftArrows;
      // The arrows sit arrowStep either side of the centre, shifted 2 pixels left as the amount
      // text is.
      int arrowLeft = centerX - arrowStep - 2 - arrows.frameWidth / 2;
      int arrowRight = centerX + arrowStep - 2 - arrows.frameWidth / 2;
      arrows.drawFrameAt(this.leftHighlight > 0 ? 1 : 0, arrowLeft, arrowY - arrows.frameHeight / 2, 0, graphics);
      // Mirrored, the left arrow points right.
      arrows.drawFrameAt(this.rightHighlight > 0 ? 1 : 0, arrowRight, arrowY - arrows.frameHeight / 2, 2, graphics);
      Director.font.drawString(graphics, String.valueOf(value), centerX - 2, arrowY - Director.font.getHeight() / 2, 2);
      Director.font.drawString(graphics, valueText, centerX, arrowY + 15 * Constants.scale, 2);
   }

   public static void clearLines() {
      // In edit mode the price text is rebuilt for the current cursor after the lines are cleared.
      dirty = false;
      messages.removeAllElements();
      if (inEditMode) {
         updateValueText();
      }

   }

   static void activateCurrent(ItemGridScreen screen) {
      // Needs a non-null current page; a cursor past the last item does nothing.
      if (cursor < screen.pages[pageIndex].size()) {
         ((MenuItem)screen.pages[pageIndex].elementAt(cursor)).action.execute();
         // Focus is refreshed after the action so the centre command matches the cursor again.
         screen.updateFocus();
      }

   }

   /**
    * Confirm callback: runs the item under the cursor, as activateCurrent does, and turns the
    * centre key back to what the cursor is on, which on a page with no items is its fallback panel.
    */
   static void confirmSelection(ItemGridScreen screen) {
      // The check keeps activateCurrent away from a page with no item vector.
      if (screen.pages[pageIndex] != null) {
         activateCurrent(screen);
      }

      screen.updateFocus();
   }
}
