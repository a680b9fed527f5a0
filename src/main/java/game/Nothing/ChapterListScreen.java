/*
 * Shows a scrollable panel of groups, each a title row that can be opened to list its entries
 * beneath it. loadSections tries each section source in turn and parses the first readable one
 * into GameMidlet's name, detail and value tables. It then calls updateLayout, which sizes the
 * panel and derives the scroll range from those tables. update turns keys and pointer drags, taps
 * and flings into group and entry selection and a scroll target; updateScroll moves the drawn
 * offset toward that target on each call, and paint draws the rows shifted by that offset. The
 * scroll state is static and shared by these methods.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChapterListScreen extends BaseScreen {

   /**
    * Single shared screen, created on the first getInstance call.
    */
   public static ChapterListScreen instance;
   /**
    * Index of the highlighted group in GameMidlet.entryNames; while expanded, it is also the group
    * whose entries are listed.
    */
   public int groupIndex;

   private Image entryIcon;
   /**
    * True while the group at groupIndex shows its entries; selectedIndex 0 then means that group's
    * title row.
    */
   boolean expanded = false;
   /**
    * scrollTarget is where the list is heading and scrollY the offset actually drawn;
    * scrollRemainder carries sixteenths of a pixel between easing steps.
    */
   public static int scrollTarget;
   public static int scrollY;
   public static int scrollRemainder;
   public static int scrollDelta;
   public static int maxScroll;
   public static int viewHeight;
   /**
    * Top-left of the visible rows in screen coordinates, just under the panel title.
    */
   public static int originX;
   public static int originY;
   /**
    * Next entry of GameMidlet.sectionSources that loadSections will try.
    */
   private int sectionIndex = 0;
   /**
    * Touch start time in hundredths of a second; the elapsed times in update use the same unit.
    */
   private long touchTime;
   /**
    * Scroll speed times ten: updateScroll adds a tenth of it per call while the offset is in
    * range.
    */
   private int flingSpeed;
   private boolean dragging;
   private int dragStartY;
   /**
    * frameCounter counts update calls; dragFrame and sampleY record the frame and pointer Y of the
    * latest sample, taken every third Director frame while dragging, for the fling on release.
    */
   private long frameCounter;
   private long dragFrame;
   private int sampleY;
   /**
    * Set once a drag travels 20 scaled pixels; it blocks tap selection and hides the highlight.
    */
   private boolean dragMoved;

   public static ChapterListScreen getInstance() {
      return instance == null?instance = new ChapterListScreen():instance;
   }

   /**
    * Loading starts from the first source again, and the menus are retried in case the labels were
    * missing at construction.
    */
   public final void show() {
      super.show();
      this.updateLayout();
      this.sectionIndex = 0;
      if(centerCommand == null) {
         this.initMenus();
      }

   }

   public ChapterListScreen() {
      // The archive is held open only while the entry icon is read.
      ResourceArchive.load(Strings.chapterArchive);
      this.entryIcon = ResourceArchive.loadImage("tp");
      ResourceArchive.release();
      this.initMenus();
   }

   public final void initMenus() {
      // Without the toggle label no commands are made; centerCommand stays null, so show calls
      // this again.
      if(Strings.toggleLabel == null) {
         return;
      }

      this.centerCommand = new MenuItem(Strings.toggleLabel, new ToggleAction(this));
      this.leftCommand = new MenuItem(Strings.refreshText, new DrawAction(this));
      this.rightCommand = new MenuItem(Strings.backLabel, new ResetProgressAction(this));
   }

   /**
    * Each unreadable source moves sectionIndex on and recurses; once every source has failed, a
    * message is shown and the index goes back to 0.
    */
   public final void loadSections() {
      Director.showLoading(Strings.loadingText);
      if(this.sectionIndex >= GameMidlet.sectionSources.length) {
         Director.showMessage(Strings.loadFailedText);
         this.sectionIndex = 0;
      } else {
         String text;
         if((text = GameMidlet.readSection(GameMidlet.sectionSources[this.sectionIndex])) == null) {
            ++this.sectionIndex;
            this.loadSections();
         } else {
            // Each part after a '*' is one group: a title line followed by "name:detail:value" lines
            String[] groups = Director.font.splitByString(text, "*");
            // Text before the first '*' is skipped, so there is one table row per later part.
            GameMidlet.entryValues = new int[groups.length - 1][];
            GameMidlet.entryDetails = new String[groups.length - 1][];
            GameMidlet.entryNames = new String[groups.length - 1][];

            for(int group = 1; group < groups.length; ++group) {
               String[] lines = Director.font.splitByString(groups[group], "\n");
               // The first line is the title and the last line is not read, so a part of four
               // lines gives three names (title plus two entries) and two details and values; an
               // entry sits one slot later in names than in details and values.
               GameMidlet.entryNames[group - 1] = new String[lines.length - 1];
               GameMidlet.entryDetails[group - 1] = new String[lines.length - 2];
               GameMidlet.entryValues[group - 1] = new int[lines.length - 2];
               GameMidlet.entryNames[group - 1][0] = lines[0];

               for(int line = 1; line < lines.length - 1; ++line) {
                  String[] fields = Director.font.splitByString(lines[line], ":");
                  GameMidlet.entryNames[group - 1][line] = fields[0];
                  GameMidlet.entryDetails[group - 1][line - 1] = fields[1];
                  // The last character of the third field is dropped before it is parsed as a
                  // number.
                  fields[2] = fields[2].substring(0, fields[2].length() - 1);
                  GameMidlet.entryValues[group - 1][line - 1] = Integer.parseInt(fields[2]);
               }
            }

            Painter.reset();
            Director.hideLoading();
            // The entry count has changed, so the scroll range is recomputed and reset to the top.
            this.updateLayout();
         }
      }
   }

   public final void updateLayout() {
      // Panel width is at most 176 before scaling; the panel is six rows tall.
      int width = 176;
      if(176 > Director.screenWidth) {
         width = Director.screenWidth;
      }

      ListPanel.getInstance().init(Strings.chapterListTitle, width * Constants.scale, listRowHeight * 6, 1);
      originX = ListPanel.getInstance().x + 4;
      originY = ListPanel.getInstance().y + ListPanel.fontHeight + Constants.margin;
      // Visible height is the panel height less the title and two margins; paint clips to this
      // same height.
      viewHeight = ListPanel.getInstance().height - (ListPanel.fontHeight + Constants.margin * 2);
      // Content height minus view height. This counts the names of the open group below its
      // title. With 5 groups, 4 names open, rows of 20 and a view of 100: 100 + 60 - 100 = 60.
      maxScroll = GameMidlet.entryNames.length * listRowHeight + (this.expanded?(GameMidlet.entryNames[this.groupIndex].length - 1) * listRowHeight:0) - viewHeight;
      // When the content fits, maxScroll is clamped to 0, so the list cannot scroll.
      scrollTarget = 0;
      scrollY = 0;
      if(maxScroll < 0) {
         maxScroll = 0;
      }

   }

   public final void updateScroll() {
      // Past either end, a fling loses a quarter of its speed per call and moves half as far, so
      // the list slows quickly in the overscroll.
      if(this.flingSpeed != 0) {
         if(scrollY < 0 || scrollY > maxScroll) {
            this.flingSpeed -= this.flingSpeed / 4;
            scrollY += this.flingSpeed / 20;
            if(this.flingSpeed / 10 <= 1) {
               this.flingSpeed = 0;
            }
         }

         if(scrollY < 0) {
            // Overscroll is capped at half the view height; reaching the cap ends the fling.
            if(scrollY < -(viewHeight / 2)) {
               scrollY = -(viewHeight / 2);
               scrollTarget = 0;
               this.flingSpeed = 0;
            }
         } else if(scrollY > maxScroll) {
            if(scrollY > maxScroll + viewHeight / 2) {
               scrollY = maxScroll + viewHeight / 2;
               scrollTarget = maxScroll;
               this.flingSpeed = 0;
            }
         } else {
            scrollY += this.flingSpeed / 10;
         }

         // During a fling the target follows the offset, so the easing step below does nothing.
         scrollTarget = scrollY;
         this.flingSpeed -= this.flingSpeed / 10;
         // Speed is dropped once its size is below 10, when it would move less than a pixel per
         // call.
         if(this.flingSpeed / 10 == 0) {
            this.flingSpeed = 0;
         }
      } else if(scrollY < 0) {
         scrollTarget = 0;
      } else if(scrollY > maxScroll) {
         scrollTarget = maxScroll;
      }

      // Ease toward the target in 1/16 steps, keeping the remainder for the next frame
      if(scrollY != scrollTarget) {
         // Each call covers about a quarter of the gap: from 0 toward 100 with no remainder,
         // scrollDelta is 400, scrollY gains 25 and the remainder is 0; on the next call 300 gives
         // 18 with 12 carried.
         scrollDelta = scrollTarget - scrollY << 2;
         scrollRemainder += scrollDelta;
         scrollY += scrollRemainder >> 4;
         // The mask keeps the remainder between 0 and 15 even for negative steps, matching the
         // rounding down of the shift.
         scrollRemainder &= 15;
      }

      Director.background.update();
   }

   /**
    * Wraps around: with five groups, 5 becomes 0 and -1 becomes 4.
    */
   private void setGroupIndex(int index) {
      this.groupIndex = index;
      if(this.groupIndex >= GameMidlet.entryNames.length) {
         this.groupIndex = 0;
      }

      if(this.groupIndex < 0) {
         this.groupIndex = GameMidlet.entryNames.length - 1;
      }
   }

   /**
    * Entries run from 1 to the group's name count minus one; stepping past either end returns to
    * the title row 0 and, when collapse is set, closes the group and recomputes the layout.
    */
   public final void setSelected(int index, boolean collapse) {
      this.selectedIndex = index;
      if(this.selectedIndex >= GameMidlet.entryNames[this.groupIndex].length || this.selectedIndex <= 0) {
         this.selectedIndex = 0;
         if(collapse) {
            this.expanded = false;
            this.updateLayout();
         }
      }

   }

   public final void update() {
      ++this.frameCounter;
      boolean moved = false;
      // Key 8 steps forward and key 2 back, through groups while closed and through entries while
      // open.
      if(Director.isKeyPressed(8)) {
         moved = true;
         if(!this.expanded) {
            this.setGroupIndex(this.groupIndex + 1);
         } else {
            this.setSelected(this.selectedIndex + 1, true);
         }
      } else if(Director.isKeyPressed(2)) {
         moved = true;
         if(!this.expanded) {
            this.setGroupIndex(this.groupIndex - 1);
         } else {
            this.setSelected(this.selectedIndex - 1, true);
         }
      }

      // A press inside the rows is consumed here and starts a drag from the current offset.
      if(Director.pointerPressed && Director.isPointerIn(originX, originY, ListPanel.getInstance().width, viewHeight)) {
         Director.pointerPressed = false;
         this.dragStartY = scrollY;
         this.dragging = true;
         this.touchTime = System.currentTimeMillis() / 10L;
      }

      if(this.dragging) {
         long elapsed = System.currentTimeMillis() / 10L - this.touchTime;
         int dragOffset = Director.dragDeltaY();
         if(Director.pointerDragged) {
            // These samples give the fling on release a recent starting point.
            if(Director.frameCount % 3 == 0) {
               this.sampleY = Director.pointerY;
               this.dragFrame = this.frameCounter;
            }

            this.flingSpeed = 0;
            // Row index in content order, counting open entries; while open, the entry is that row
            // less the group index, not yet range-checked here.
            int row = (scrollTarget + Director.pointerY - originY) / listRowHeight;
            if(this.expanded) {
               this.selectedIndex = row - this.groupIndex;
            } else if(row >= 0 && row < GameMidlet.entryNames.length) {
               this.groupIndex = row;
            }

            // A move of 20 scaled pixels marks a drag; a smaller touch lasting between 0.1 and 0.2
            // s clears the mark.
            if(GameUtils.abs(dragOffset) >= 20 * Constants.scale) {
               dragMoved = true;
            } else if(elapsed > 10L && elapsed < 20L) {
               dragMoved = false;
            }

            scrollTarget = this.dragStartY + dragOffset;
            // Past either end the whole offset is halved for resistance: starting at 0, a pull of
            // -40 gives -20.
            if(scrollTarget < 0 || scrollTarget > maxScroll) {
               scrollTarget = this.dragStartY + dragOffset / 2;
            }

            scrollY = scrollTarget;
         }

         if(Director.pointerReleased && Director.isPointerIn(originX, originY, ListPanel.getInstance().width, viewHeight)) {
            int frames = (int)(this.frameCounter - this.dragFrame);
            int distance;
            // A fling needs more than 40 pixels since the last sample, taken 1 to 9 frames before,
            // with the list strictly inside its range; 60 pixels over 3 frames gives speed 200,
            // which moves 20 on the next updateScroll.
            if(GameUtils.abs(distance = this.sampleY - Director.pointerY) > 40 && frames > 0 && frames < 10 && scrollTarget > 0 && scrollTarget < maxScroll) {
               this.flingSpeed = distance / frames * 10;
            }

            this.dragFrame = -1L;
            // A short movement counts as a tap; a release within 0.1 s also clears any earlier
            // drag mark.
            if(Math.abs(dragOffset) < 20 * Constants.scale) {
               if(elapsed <= 10L) {
                  dragMoved = false;
               }

               if(!dragMoved) {
                  int row = (scrollTarget + Director.pointerY - originY) / listRowHeight;
                  if(this.expanded) {
                     // A tap on an entry selects it and runs the center command.
                     if(row - this.groupIndex > 0 && row - this.groupIndex < GameMidlet.entryNames[this.groupIndex].length) {
                        this.selectedIndex = row - this.groupIndex;
                        this.centerCommand.action.execute();
                     } else {
                        // Tapping the open group's title or any row above it closes the group and
                        // selects that row's group.
                        if(row >= 0 && row - this.groupIndex <= 0) {
                           this.expanded = false;
                           this.selectedIndex = 0;
                           this.groupIndex = row;
                           moved = true;
                        }

                        // Rows below the open group map back to the following groups
                        if(row >= GameMidlet.entryNames[this.groupIndex].length + this.groupIndex && row < GameMidlet.entryNames[this.groupIndex].length - 1 + GameMidlet.entryNames.length) {
                           this.expanded = false;
                           this.selectedIndex = 0;
                           // With five groups and group 1 open with four names, rows 2 to 4 are
                           // its entries, and row 5 maps to group 5 - 4 + 1 = 2.
                           this.groupIndex = row - GameMidlet.entryNames[this.groupIndex].length + 1;
                           moved = true;
                        }
                     }
                  } else if(row >= 0 && row < GameMidlet.entryNames.length) {
                     // While closed, a tap on a group row selects it and runs the center command.
                     this.groupIndex = row;
                     this.centerCommand.action.execute();
                  }
               }
            }
         }
      }

      // Any release ends the drag, even one outside the rows.
      if(Director.pointerReleased) {
         this.dragging = false;
      }

      // Key steps and tap-collapses scroll the highlighted row toward the middle of the view.
      if(moved) {
         this.centerOnSelected();
      }

      super.update();
   }

   final void centerOnSelected() {
      // Highlighted row times row height, less half the view, plus half a row, then clamped: group
      // 4 with rows of 20 and a view of 100 gives 80 - 50 + 10 = 40.
      scrollTarget = (this.groupIndex + (this.expanded?this.selectedIndex:0)) * listRowHeight - viewHeight / 2 + listRowHeight / 2;
      if(scrollTarget < 0) {
         scrollTarget = 0;
      }

      if(scrollTarget > maxScroll) {
         scrollTarget = maxScroll;
      }

   }

   public final void paint(Graphics graphics) {
      Director.background.paint(graphics);
      Director.background.paintOverlay(graphics);
      Director.paintBackdrop(graphics);
      ListPanel.getInstance().paint(graphics);
      graphics.translate(originX, originY);
      // Switches to content coordinates clipped to the visible rows, then shifts by the scroll
      // offset.
      graphics.setClip(0, 0, ListPanel.getInstance().width - 9, ListPanel.getInstance().height - (ListPanel.fontHeight + Constants.margin * 2));
      graphics.translate(0, -scrollY);
      // After a drag of 20 scaled pixels the highlight stays hidden until a later touch clears
      // dragMoved.
      if(!dragMoved) {
         Painter.drawHighlight(graphics, 2 * Constants.scale, this.groupIndex * listRowHeight + (this.expanded?this.selectedIndex * listRowHeight:0), ListPanel.getInstance().width - 8 - 4 * Constants.scale, listRowHeight);
      }

      // Vertical offset that centers a text line within its row.
      int y = (listRowHeight - Constants.lineHeight) / 2;

      for(int group = 0; group < GameMidlet.entryNames.length; ++group) {
         Director.font.drawString(graphics, GameMidlet.entryNames[group][0], 24 * Constants.scale, y, 0);
         ListPanel.upArrow.drawFrame(0, 14 * Constants.scale, y + Constants.lineHeight / 2, 5, 3, graphics);
         y += listRowHeight;
         // The open group's entries are drawn under its title, indented further and with the entry
         // icon, pushing the later groups down.
         if(this.expanded && this.groupIndex == group) {
            for(int entry = 1; entry < GameMidlet.entryNames[group].length; ++entry) {
               Director.font.drawString(graphics, GameMidlet.entryNames[group][entry], 36 * Constants.scale, y, 0);
               graphics.drawImage(this.entryIcon, 24 * Constants.scale, y + Constants.lineHeight / 2, 3);
               y += listRowHeight;
            }
         }
      }

      super.paint(graphics);
   }

   static {
      Static.regClass(55);
      cinitclone();
   }

   public static void cinitclone() {
   }
}
