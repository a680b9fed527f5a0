/*
 * Runs a seated card or board table for up to four players: it keeps who sits where, who is ready
 * and who owns the table, and draws them either on the lobby map or around the screen edges during
 * a game. Most state is static and shared with the active scene through instance, which show sets.
 * Seat changes go through assignOrder, which maps each seat to a screen slot, and then layoutSlots
 * for the lobby or placePlayers for a game. Ready toggles, start requests and chat leave through
 * NetworkSender, and incoming updates come back through setReady, setOwner, removePlayer,
 * showMessage and applyScore.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MatchScene extends BaseScreen implements StringCallback {
   /**
    * The scene last shown. Static helpers such as resetFocus and openMessages act on it, so show
    * must have run before they are called.
    */
   public static MatchScene instance;
   public static boolean isPlaying;
   public static boolean isPaused;
   public static boolean isWaiting;
   /**
    * One MapActor per seat, maxPlayers long, with id -1 marking an empty seat. Every loop here
    * indexes it up to maxPlayers, so it must never hold fewer entries.
    */
   public static Vector players;
   /**
    * Id of the player who holds the turn during a game; updateFocus and the timer in
    * paintPlayerInfo use focusId.
    */
   public int turnPlayerId;
   public int localRank;
   public static byte room;
   public static byte table;
   public static int ownerId;
   public static int round;
   /**
    * Seat index of the local player, set by load and used by assignOrder to start the slot
    * rotation.
    */
   public static byte localIndex;
   /**
    * Absolute System.currentTimeMillis value at which the current turn ends, or 0 when no timer
    * runs. updateFocus resets it to 0 once currentTime passes it.
    */
   public static long turnDeadline;
   public static long currentTime;
   public static int turnLength;
   /**
    * Frames left before the ready hint shows again. toggleReady sets it to 100 and update takes
    * one off each frame down to 0.
    */
   public static int countdown;
   /**
    * Maps a seat index to a slot index into slotPositions. assignOrder rebuilds it whenever the
    * seating changes.
    */
   public static int[] slotOrder;
   public int cellSize = 10;
   public static int tileWidth;
   public static int tileHeight;
   /**
    * Player id whose turn is shown. It starts at -1, which matches no seated id.
    */
   public int focusId = -1;
   public static MenuItem menu;
   public static MenuItem handOverCommand;
   public static MenuItem startCommand;
   public static MenuItem chatCommand;
   public static MenuItem playCommand;
   public static MenuItem turnHint;
   public static MenuItem messagesCommand;
   public static MenuItem leaveCommand;
   public static MenuItem idleHint;
   public static Image[] markerImages;
   /**
    * Four screen positions, in pixels, used during a game. Slot 0 is top centre, 1 the left edge,
    * 2 bottom centre and 3 the right edge.
    */
   public static Coord[] slotPositions;
   public static Vector pendingEvents;
   public static Image starImage;
   public static int maxPlayers;
   /**
    * Lobby map positions per seat, read by layoutSlots with the same index as players. loadLevel
    * empties this vector and spawnPositions before the map reloads.
    */
   public static Vector startPositions;
   public static Vector spawnPositions;
   /**
    * A table-wide bubble shown at screen centre, used when showBubble gets playerId -1. update
    * drops it once its update returns true.
    */
   public static SpeechBubble bubble;


   /**
    * Sets instance before super.show, so code reached from the base class already sees this scene
    * as current.
    */
   public final void show() {
      Director.prepareArea();
      instance = this;
      super.show();
   }

   /**
    * Builds the shared soft-key commands once per scene. Every command field is static, so a newer
    * scene replaces the commands of the one before.
    */
   public MatchScene() {
      this.initLayout();
      menu = new MenuItem(Strings.menuLabel, new ScreenRefreshAction(this));
      new MenuItem(Strings.helpLabel, new ShowHelpAction2());
      messagesCommand = new MenuItem(Strings.messagesLabel, new ShowMenuAction());
      handOverCommand = new MenuItem(Strings.handOverLabel, new SaveAction());
      startCommand = new MenuItem(Strings.ownerStartLabel, new HintAction());
      chatCommand = new MenuItem(Strings.chatLabel, new ChatAction());
      playCommand = new MenuItem(Strings.playLabel, new WaitAction());
      turnHint = new MenuItem(Strings.readyLabel, new TurnAction());
      leaveCommand = new MenuItem(Strings.leaveLabel, new SceneExitTask(this));
      idleHint = new MenuItem(Strings.idleLabel, new IdleAction());
      // Screens narrower than 200 px get 26x32 tiles and others 54x72. At scale 2 both are
      // replaced by 144x194.
      if(Director.screenWidth < 200) {
         tileWidth = 26;
         tileHeight = 32;
      } else {
         tileWidth = 54;
         tileHeight = 72;
      }

      if(Constants.scale == 2) {
         tileWidth = 144;
         tileHeight = 194;
      }

   }

   public void initLayout() {
      // Slot positions come from the current screen size, so the layout is rebuilt here rather
      // than once.
      slotPositions = new Coord[]{new Coord(Director.centerX, 20 + 23 * Constants.scale, 2), new Coord(13 * Constants.scale, Director.centerY - 20, 0), new Coord(Director.centerX, Director.screenHeight - 28, 2), new Coord(Director.screenWidth - 13 * Constants.scale, Director.centerY - 20, 1)};
      centerCamera();
      // During a game or pause players sit at slotPositions, so they must be moved again when the
      // slots change.
      if(isPlaying || isPaused) {
         placePlayers();
      }

      // Dropping the buffer makes the background be drawn again. It is rebuilt right away only
      // once a scene is current and iconDisabled is loaded.
      backgroundBuffer = null;
      if(instance != null && iconDisabled != null) {
         buildBackground();
      }

   }

   /**
    * Clears queued events, puts every seat back at its lobby position and recentres the camera
    * before TextPopup takes over the popup.
    */
   public static void reset() {
      pendingEvents.removeAllElements();
      layoutSlots();
      centerCamera();
      Director.popup = TextPopup.getInstance();
   }

   public final void showDialog(String text) {
      // The left soft key is cleared while the text prompt is open. PromptAction receives the
      // entered text.
      this.leftCommand = null;
      Director.inputDialog.open(text, new PromptAction(this), 1);
   }

   /**
    * Sends the opposite of the local player's ready flag to the server. The local flag itself is
    * not changed here; it changes when setReady applies the reply.
    */
   protected final void toggleReady() {
      MapActor localPlayer;
      // A local player in state 1 cannot change readiness.
      if((localPlayer = findPlayer(GameMidlet.player.id)) != null && localPlayer.state == 1) {
         return;
      }

      boolean notReady;
      if(notReady = !((MapActor)players.elementAt(localIndex)).ready) {
         // Becoming ready starts a 100-frame pause before updateHint offers the button again.
         countdown = 100;
      }

      resetFocus();
      Director.closeMenu();
      NetworkSender sender = NetworkSender.getInstance();
      sender.sendBoolean(notReady);
   }

   /**
    * Puts the idle hint on the right soft key and clears the centre key. requestStart does the
    * same for RoomScene.
    */
   public static void resetFocus() {
      instance.rightCommand = idleHint;
      instance.centerCommand = null;
   }

   /**
    * Does nothing here. It is one of the hooks that update or event code may call.
    */
   protected void playTurn() {
   }

   /**
    * Start of a game (packet 20 of the board games): id moves first and a turn lasts time
    * seconds. Screens without a board of their own only begin the turn.
    */
   public void startGame(int id, int time) {
      this.startTurn(id, time);
   }

   /**
    * The part of a game start every table shares: open menus close, the ready marks of the
    * lobby go, the first player holds the turn and a turn lasts time seconds.
    */
   protected void startTurn(int id, int time) {
      Director.closeMenu();
      clearFlags();
      // The first player gets the focus, which gives them the play command in updateFocus and the
      // turn timer in paintPlayerInfo.
      this.focusId = id;
      turnLength = time;
      buildBackground();
   }

   /**
    * Only the owner's client sends the start packet. Other seated players are counted, but not the
    * sender or empty seats. Example: with three others where two are ready and one is not,
    * notReadyCount is 1 and the not-all-ready message is shown instead.
    */
   protected static void requestStart() {
      if(!isPlaying) {
         int readyCount = 0;
         int notReadyCount = 0;

         for(int i = 0; i < maxPlayers; ++i) {
            MapActor player;
            if((player = (MapActor)players.elementAt(i)).id != GameMidlet.player.id && player.id != -1) {
               if(player.ready) {
                  ++readyCount;
               } else {
                  ++notReadyCount;
               }
            }
         }

         // At least one other player must be seated and ready, and none may be seated and unready.
         // This blocks starting alone at the table.
         if(readyCount != 0 && notReadyCount <= 0) {
            if(instance instanceof RoomScene) {
               instance.rightCommand = idleHint;
               instance.centerCommand = null;
            } else {
               Director.closeMenu();
            }

            buildBackground();
            NetworkSender sender = NetworkSender.getInstance();

            // Packet type 20 is sent with no payload. An IOException from beginPacket is
            // swallowed, and sendMessage still runs.
            try {
               sender.beginPacket((byte)20);
            } catch (IOException e) {
               ;
            }

            sender.sendMessage();
         } else {
            Director.showMessage(Strings.notAllReadyMessage);
         }
      }

   }

   /**
    * Builds the table menu. Between games the owner sees start, and manage when another player is
    * seated. Hand over, messages and leave follow.
    */
   public final void showActions() {
      MenuItem startItem = new MenuItem(Strings.startLabel, new HintAction());
      MenuItem manageItem = new MenuItem(Strings.manageLabel, new LoadTask(this));
      // Counts occupied seats, the local one included, so a count above 1 means someone else is at
      // the table.
      int playerCount = 0;

      for(int i = 0; i < maxPlayers; ++i) {
         if(((MapActor)players.elementAt(i)).id != -1) {
            ++playerCount;
         }
      }

      Vector items = new Vector();
      // Start and manage are offered only to the owner (ownerId) between games. Manage and
      // hand over also need another player seated.
      if(ownerId == GameMidlet.player.id && !isPlaying) {
         items.addElement(startItem);
         if(playerCount > 1) {
            items.addElement(manageItem);
         }
      }

      if(playerCount > 1) {
         items.addElement(handOverCommand);
      }

      items.addElement(messagesCommand);
      items.addElement(leaveCommand);
      Director.menu.setItems(items, 0);
   }

   /**
    * Returns the table to the lobby state: no game, no pause, no wait and no running turn timer.
    */
   protected void resetState() {
      currentTime = 0L;
      turnDeadline = 0L;
      isPlaying = false;
      isPaused = false;
      isWaiting = false;
   }

   /**
    * Centres the camera on the map in scaled pixels. Example: a 20-tile-wide map of 16 px tiles at
    * scale 1 on a 240 px screen gives scrollX (320 - 240) / 2 = 40. targetX is set too, so animate
    * does not slide away.
    */
   public static void centerCamera() {
      Camera.getInstance().scrollY = Camera.getInstance().targetY = (GameMap.mapHeight * GameMap.tileSize * Constants.scale - Director.screenHeight) / 2;
      Camera.getInstance().scrollX = Camera.getInstance().targetX = (GameMap.mapWidth * GameMap.tileSize * Constants.scale - Director.screenWidth) / 2;
   }

   /**
    * Start and spawn vectors are emptied before the map loads, so each load can fill them again.
    * The level number is passed one higher than given.
    */
   public static void loadLevel(int level) {
      startPositions.removeAllElements();
      spawnPositions.removeAllElements();
      Director.gameMap.loadLevel(level + 1);
      centerCamera();
      layoutSlots();
      syncPosition(GameMidlet.player.id);
   }

   /**
    * Puts a new actor in a seat and recomputes slot order. In the lobby the actor walks to its
    * start and sits on its spawn point. In a game every player is placed again.
    */
   public static void replacePlayer(int index, MapActor player) {
      players.setElementAt(player, index);
      assignOrder();
      if(!isPlaying && !isPaused) {
         layoutSlots();
         syncPosition(player.id);
      } else {
         placePlayers();
      }

   }

   /**
    * Moves a seated player onto the spawn point of its seat index, so spawnPositions must have an
    * entry for every seat. An unseated id leaves everyone as they are.
    */
   private static void syncPosition(int playerId) {
      Element player;
      if((player = findPlayer(playerId)) != null) {
         int index = indexOf(playerId);
         Coord spawn = (Coord)spawnPositions.elementAt(index);
         player.posX = spawn.x;
         player.posY = spawn.y;
      }

   }

   /**
    * Lays the seats out again, recentres and redraws the background, in that order.
    */
   public void refresh() {
      layoutSlots();
      centerCamera();
      buildBackground();
   }

   /**
    * Sends each seat, empty ones included, to its lobby start point. It needs startPositions to
    * have at least maxPlayers entries.
    */
   private static void layoutSlots() {
      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player = (MapActor)players.elementAt(i);
         Coord start = (Coord)startPositions.elementAt(i);
         player.setMoveTarget(start.x, start.y);
         // The owner and ready players in state 0 are lifted 8 px and take state 2.
         if((player.id == ownerId || player.ready) && player.state == 0) {
            player.yOffset = -8;
            player.setStateRaw((byte)2);
         }

         // Even seats face the default way and odd seats the mirrored way, so neighbours face each
         // other.
         if(i % 2 == 0) {
            player.facing = 0;
            player.homeFacing = 0;
         } else {
            player.homeFacing = player.facing = Walker.mirroredFacing;
         }
      }

   }

   /**
    * Runs once per frame: it counts down the ready pause, pans the camera in the lobby and keeps
    * the raised pose of the owner and ready players.
    */
   public void update() {
      if(countdown > 0) {
         --countdown;
      }

      // The menu soft key is restored each frame, because showDialog clears it.
      this.leftCommand = menu;
      if(!isPlaying) {
         Camera.getInstance().animate();
      }

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != -1) {
            player.reset();
            if(!isPlaying) {
               if(!isPaused) {
                  // In the lobby the owner and ready players are held raised in state 2 and the
                  // rest drop back to state 0. Players in other states are left alone.
                  if((player.id == ownerId || player.ready) && (player.state == 0 || player.state == 2)) {
                     player.setStateRaw((byte)2);
                     player.yOffset = -8;
                  } else {
                     player.yOffset = 0;
                     if(player.state == 2) {
                        player.setStateRaw((byte)0);
                     }
                  }
               }
            }
         }
      }

      // The table-wide bubble reports when it has finished, and is then dropped.
      if(bubble != null && bubble.update()) {
         bubble = null;
      }

   }

   /**
    * Chooses the soft keys each frame: lobby hints between games, and during a game the play
    * command only for the player whose turn it is.
    */
   public final void updateFocus() {
      if(!isPlaying) {
         this.updateHint();
      } else {
         if(this.focusId == GameMidlet.player.id) {
            this.rightCommand = playCommand;
         } else {
            this.rightCommand = null;
         }

         this.centerCommand = null;
         this.leftCommand = menu;
         // currentTime is sampled only while a deadline runs. paintPlayerInfo reads that stored
         // value, so the shown timer stays at its last sample once the deadline clears.
         if(turnDeadline != 0L && (currentTime = System.currentTimeMillis()) > turnDeadline) {
            turnDeadline = 0L;
         }
      }

   }

   /**
    * The owner sees the start hint and other players the ready or not-ready toggle. Both labels
    * blink blank for 2 of every 10 frames to draw attention.
    */
   public final void updateHint() {
      if(ownerId == GameMidlet.player.id) {
         // After requestStart sets the idle hint, the owner's start key is not put back.
         if(this.rightCommand != idleHint) {
            this.rightCommand = startCommand;
            startCommand.label = Strings.ownerStartLabel;
         }

         boolean allReady = true;

         // Unlike requestStart, an empty seat (playerId -1) also counts as not ready here. The blink
         // therefore needs a full table.
         for(int i = 0; i < maxPlayers; ++i) {
            MapActor player;
            if((player = (MapActor)players.elementAt(i)).id == -1) {
               allReady = false;
            } else if(player.id != GameMidlet.player.id && !player.ready) {
               allReady = false;
            }
         }

         // blink the start label once everyone is ready
         if(allReady && Director.frameCount % 10 > 7) {
            startCommand.label = "";
         }
      } else if(!isPaused) {
         this.rightCommand = turnHint;
         turnHint.label = Strings.readyLabel;

         for(int i = 0; i < maxPlayers; ++i) {
            MapActor player;
            if((player = (MapActor)players.elementAt(i)).id == GameMidlet.player.id) {
               if(player.ready) {
                  turnHint.label = Strings.notReadyLabel;
                  // countdown is set to 100 in toggleReady and decreases by one per update. The
                  // ready hint stays hidden for 100 frames after the player marks ready.
                  if(countdown == 0) {
                     this.rightCommand = turnHint;
                  } else {
                     this.rightCommand = null;
                  }
               } else if(Director.frameCount % 10 > 7) {
                  turnHint.label = "";
               }
            }
         }
      }

   }

   /**
    * The dispatcher sees each key before the base screen handles it.
    */
   public final void keyPressed(int key) {
      KeyDispatcher.getInstance().dispatch(key, this);
      super.keyPressed(key);
   }

   /**
    * The table bubble is drawn before the base screen paints.
    */
   public void paint(Graphics graphics) {
      if(bubble != null) {
         bubble.paint(graphics);
      }

      super.paint(graphics);
      GameMap.drawOverlays(graphics);
   }

   /**
    * In the lobby, actor positions are in unscaled map units and are multiplied by Constants.scale
    * here.
    */
   public void paintPlayers(Graphics graphics) {
      int scale = Constants.scale;
      // During a game or pause, positions come from slotPositions in screen pixels, so they are not
      // scaled.
      if(isPlaying || isPaused) {
         scale = 1;
      }

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != -1) {
            player.paintStack(graphics, player.posX * scale, player.posY * scale, false);
            player.paintLabel(graphics, player.posX * scale, player.posY * scale);
            // The marker sits 50 map units above the actor, lifted a further 10 px for each scale
            // step above 1. Example: posY 100 at scale 2 gives (100 - 50) * 2 - 10 = 90.
            paintMarker(graphics, player.posX * scale, (player.posY - 50) * scale - 10 * (scale - 1), player);
         }
      }

   }

   /**
    * Draws each seated player's speech bubble. It loops over players.size rather than maxPlayers.
    */
   public static void paintBubbles(Graphics graphics) {
      for(int i = 0; i < players.size(); ++i) {
         Walker player;
         if((player = (MapActor)players.elementAt(i)).id != -1 && player.speechBubble != null) {
            player.speechBubble.paint(graphics);
         }
      }

   }

   /**
    * In the lobby it clears to black and draws the map shifted by the camera scroll. During a game
    * or pause it draws the prepared background instead.
    */
   public void paintOverlay(Graphics graphics) {
      Director.resetClip(graphics);
      graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight + Director.softKeyHeight);
      if(!isPlaying && !isPaused) {
         Director.resetClip(graphics);
         graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight + Director.softKeyHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, Director.screenWidth, Director.screenHeight + Director.softKeyHeight);
         graphics.translate(-Camera.getInstance().scrollX, -Camera.getInstance().scrollY);
         Director.gameMap.drawMap(graphics);
         // Room details are drawn only on screens wider than 150 px.
         if(Director.screenWidth > 150) {
            paintInfo(graphics);
         }
      } else {
         BaseScreen.drawBackground(graphics);
      }

   }

   /**
    * The graphics are already translated by the camera scroll, so the scroll is added back to keep
    * the text fixed at screen centre.
    */
   public static void paintInfo(Graphics graphics) {
      Director.smallFont.drawString(graphics, InventoryScreen.roomName, Camera.getInstance().scrollX + Director.centerX, Camera.getInstance().scrollY + Director.centerY - 20, 2);
      Director.smallFont.drawString(graphics, "P: " + room + " - B: " + table, Camera.getInstance().scrollX + Director.centerX, Camera.getInstance().scrollY + Director.centerY - 8, 2);
      Director.numberFont.drawString(graphics, String.valueOf(round) + Strings.roundSuffix, Camera.getInstance().scrollX + Director.centerX, Camera.getInstance().scrollY + Director.centerY + 5, 2);
      paintBubbles(graphics);
   }

   /**
    * Only between games. The owner marker wins over the ready marker, so an owner never shows
    * both.
    */
   public static void paintMarker(Graphics graphics, int x, int y, MapActor player) {
      if(!isPlaying) {
         if(player.id == ownerId) {
            graphics.drawImage(markerImages[1], x, y, 3);
         } else if(player.ready) {
            graphics.drawImage(markerImages[0], x, y, 3);
         }
      }

   }

   /**
    * The local player is drawn along the bottom above the soft keys and every other seated player
    * along the top, each with timer, icon, short name and coins.
    */
   public final void paintPlayerInfo(Graphics graphics) {
      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != -1) {
            String timer = "";
            // turnDeadline acts as a deadline, so elapsed is negative while time remains and is
            // shown negated. Example: 5500 ms before the deadline, elapsed is -5500 / 1000 = -5
            // (Java truncates toward zero), and "5" is drawn.
            if(player.id == this.focusId && turnDeadline != 0L) {
               long elapsed = (currentTime - turnDeadline) / 1000L;
               timer = timer + (-elapsed);
            }

            int nameWidth = Director.nameFont.stringWidth(player.name);
            if(GameMidlet.player.id == player.id) {
               Director.timerFont.drawString(graphics, timer, Director.centerX - nameWidth - 3, Director.screenHeight - 35 - Director.softKeyHeight, 1);
               int iconOffset = 0;
               // With an icon the name moves right by 6 px per scale step to make room for it.
               if(player.iconId != -1) {
                  iconOffset = 6 * Constants.scale;
                  Painter.drawIcon(graphics, player.iconId, Director.centerX - Director.nameFont.stringWidth(player.shortName) / 2 - iconOffset, Director.screenHeight - 32 - Director.softKeyHeight, 0);
               }

               Director.nameFont.drawString(graphics, player.shortName, Director.centerX + iconOffset, Director.screenHeight - 35 - Director.softKeyHeight, 2);
               Director.numberFont.drawString(graphics, String.valueOf(player.getCoins()), Director.centerX + nameWidth + 3, Director.screenHeight - 31 - Director.softKeyHeight, 0);
               if(player.speechBubble != null) {
                  player.speechBubble.setPosition(Director.centerX, Director.screenHeight - 35);
                  player.speechBubble.paint(graphics);
               }
            } else {
               Director.timerFont.drawString(graphics, timer, Director.centerX - nameWidth - 3, 2, 1);
               int iconOffset = 0;
               if(player.iconId != -1) {
                  iconOffset = 6 * Constants.scale;
                  Painter.drawIcon(graphics, player.iconId, Director.centerX - Director.nameFont.stringWidth(player.shortName) / 2 - iconOffset, 3, 0);
               }

               Director.nameFont.drawString(graphics, player.shortName, Director.centerX + iconOffset, 2, 2);
               Director.numberFont.drawString(graphics, String.valueOf(player.getCoins()), Director.centerX + Director.nameFont.stringWidth(player.name) + 3, 6, 0);
               if(player.speechBubble != null) {
                  player.speechBubble.setPosition(Director.centerX, 4 + player.speechBubble.height);
                  player.speechBubble.paint(graphics);
               }
            }
         }
      }

   }

   public static void openMessages() {
      PagedScreen.getInstance().open(instance);
   }

   /**
    * Leaving is wrapped in one LogoutTask, so the confirm dialog and the direct path run the same
    * command.
    */
   protected final void leaveTable() {
      Command2 command = new LogoutTask(this);
      // Confirmation is asked only during a game, neither paused nor waiting. Otherwise leaving
      // happens at once.
      if(isPlaying && !isPaused && !isWaiting) {
         Director.showConfirm(Strings.confirmLeaveMessage, command);
      } else {
         command.execute();
      }

   }

   protected static void showChatMenu() {
      Director.inputDialog.open(Strings.chatPrompt, new ChatInputAction(), 1);
   }

   /**
    * Offers three choices from Strings.slotOptions, each passing its index to SlotAction.
    */
   protected static void showSlotMenu() {
      Vector items = new Vector();

      for(int i = 0; i < 3; ++i) {
         items.addElement(new MenuItem(Strings.slotOptions[i], new SlotAction(i)));
      }

      Director.menu.setItems(items, 0);
   }

   public static void showHelp() {
      Director.inputDialog.open(Strings.inputPrompt, new InputAction(), 3);
   }

   /**
    * Lists every other seated player by short name for KickAction. The local player and empty
    * seats are left out.
    */
   protected static void showKickMenu() {
      Vector items = new Vector();

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != GameMidlet.player.id && player.id != -1) {
            items.addElement(new MenuItem(player.shortName, new KickAction(player)));
         }
      }

      Director.menu.setItems(items, 0);
   }

   /**
    * Lists every other seated player by full name for InviteAction.
    */
   protected static void showHandOverMenu() {
      Vector items = new Vector();

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != GameMidlet.player.id && player.id != -1) {
            items.addElement(new MenuItem(player.name, new InviteAction(player)));
         }
      }

      Director.menu.setItems(items, 0);
   }

   /**
    * The bubble is shown before the id is cleared, because showBubble finds its target by id. Slot
    * order is always recomputed and a game layout redrawn. An unknown id changes no seat.
    */
   public static void removePlayer(int playerId) {
      MapActor player;
      if((player = findPlayer(playerId)) != null) {
         showBubble(player.name + Strings.leftMessage, 30, player.id);
         player.id = -1;
         player.setName("");
         player.setProgress(0);
         player.ready = false;
      }

      assignOrder();
      if(isPlaying || isPaused) {
         placePlayers();
      }

   }

   /**
    * The owner always counts as ready, which gives them the raised pose and owner marker in the
    * lobby.
    */
   public static void setOwner(int playerId) {
      ownerId = playerId;
      MapActor player;
      if((player = findPlayer(playerId)) != null) {
         player.ready = true;
      }

   }

   /**
    * Loads a new table: marker and star images on the first call only, then room, table, round,
    * owner and the seat vector, which replaces the old one after it is emptied.
    */
   public void load(byte newRoom, byte newTable, int ownerId, int newRound, Vector newPlayers) {
      if(markerImages == null) {
         ResourceArchive.load(Strings.lobbyArchive);
         markerImages = new Image[2];
         markerImages[0] = ResourceArchive.loadImage("ready");
         markerImages[1] = ResourceArchive.loadImage("owner");
         starImage = ResourceArchive.loadImage("star");
         ResourceArchive.release();
      }

      room = newRoom;
      table = newTable;
      round = newRound;
      if(players != null) {
         players.removeAllElements();
      }

      players = newPlayers;
      setOwner(ownerId);

      // Each seat gets the default facing and the raised state until the local player's seat is
      // found, which fixes localIndex.
      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         (player = (MapActor)players.elementAt(i)).homeFacing = 0;
         player.setStateRaw((byte)2);
         player.setState(player.state);
         if(player.id == GameMidlet.player.id) {
            localIndex = (byte)i;
            break;
         }
      }

      // Slot order must come after localIndex, since the rotation starts from it.
      assignOrder();
      if(maxPlayers > 2) {
         Director.audio.play();
      }

   }

   /**
    * Clears the ready flag in every seat. The owner loses it too until setOwner runs again.
    */
   public static void clearFlags() {
      for(int i = 0; i < maxPlayers; ++i) {
         ((MapActor)players.elementAt(i)).ready = false;
      }

   }

   /**
    * A new round starts with everyone unready.
    */
   public static void setRound(int newRound) {
      round = newRound;
      clearFlags();
   }

   /**
    * Applies a ready change from the server and sets the pose at once, as update would on the next
    * frame. An unknown id is ignored.
    */
   public static void setReady(int playerId, boolean ready) {
      MapActor player;
      if((player = findPlayer(playerId)) != null) {
         player.ready = ready;
         if(ready) {
            player.yOffset = -8;
            player.setStateRaw((byte)2);
         } else {
            player.yOffset = 0;
            player.setStateRaw((byte)0);
         }
      }

   }

   /**
    * Blank or whitespace-only input is dropped. Other text goes to the server and is also shown
    * over the local player straight away.
    */
   public final void accept(String text) {
      if(!text.trim().equals("")) {
         NetworkSender.getInstance().sendString(text);
         showMessage(GameMidlet.player.id, text);
      }

   }

   /**
    * Shows chat from a seated player. Ids not at the table are ignored.
    */
   public static void showMessage(int playerId, String text) {
      MapActor sender = findPlayer(playerId);
      MapActor copy = new MapActor();
      if(sender == null) {
         return;
      }

      copy.posX = sender.posX;
      copy.posY = sender.posY;
      copy.id = sender.id;
      if(copy.id != -1) {
         if(isPlaying && Director.screenClass == 0) {
            copy.posX = Director.centerX;
            if(copy.id != GameMidlet.player.id) {
               copy.posY = 30;
            } else {
               copy.posY = Director.screenHeight - 40;
            }
         }

         showBubble(text, 50, copy.id);
      }

   }

   /**
    * Zero values are not shown. Between games the seat index picks the slot through slotOrder.
    */
   public static void applyScore(int playerId, int value) {
      if(value != 0) {
         // Between games the number appears at the seat's slot. During a game it appears at the
         // player's position, so the id must be seated or findPlayer returns null.
         if(!isPlaying) {
            int index = indexOf(playerId);
            Director.showFloatingNumber(value, slotPositions[slotOrder[index]].x, slotPositions[slotOrder[index]].y);
         } else {
            Element player = findPlayer(playerId);
            Director.showFloatingNumber(value, player.posX, player.posY);
         }
      }

   }

   /**
    * True only when both the room and table numbers match the ones from load.
    */
   public static boolean matches(byte otherRoom, byte otherTable) {
      return room == otherRoom && table == otherTable;
   }

   /**
    * Any player update rebuilds the slot order.
    */
   public void onPlayerUpdate(int playerId, int value) {
      assignOrder();
   }

   public void onEvent(int playerId, byte type, byte data, int value) {
   }

   /**
    * Id -1 uses the table-wide bubble at screen centre. Any other id uses that player's own
    * bubble, 45 units above them. An existing bubble only gets new text and time and keeps its
    * position.
    */
   public static void showBubble(String text, int duration, int playerId) {
      if(playerId == -1) {
         if(bubble == null) {
            (bubble = new SpeechBubble(duration, text, (byte)0)).setPosition(Director.centerX, Director.centerY - 20);
         } else {
            bubble.setText(duration, text);
         }

      } else {
         for(int i = 0; i < players.size(); ++i) {
            Walker player;
            if((player = (Walker)players.elementAt(i)).id == playerId) {
               if(player.speechBubble == null) {
                  player.speechBubble = new SpeechBubble(duration, text, (byte)0);
                  player.speechBubble.setPosition(player.posX, player.posY - 45);
               } else {
                  player.speechBubble.setText(duration, text);
               }
            }
         }

      }
   }

   // seats the players around the table, starting from the local player
   private static void assignOrder() {
      int playerCount = 0;
      int opponentIndex = 0;

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != -1) {
            ++playerCount;
            if(player.id != GameMidlet.player.id) {
               // This keeps the last seated opponent, which is the only one when two are seated.
               opponentIndex = i;
            }
         }
      }

      int[] order = new int[maxPlayers];
      int slot = 2;
      if(playerCount != 2) {
         for(int i = localIndex; i < localIndex + maxPlayers; ++i) {
            int index = i;
            if(i > maxPlayers - 1) {
               index -= maxPlayers;
            }

            order[index] = slot;
            ++slot;
            if(slot >= maxPlayers) {
               slot = 0;
            }
         }
      } else {
         order[localIndex] = 2;
         order[opponentIndex] = 0;
      }

      slotOrder = order;
   }

   /**
    * Linear search over the seats. Passing -1 returns the first empty seat, not null.
    */
   public static MapActor findPlayer(int playerId) {
      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id == playerId) {
            return player;
         }
      }

      return null;
   }

   /**
    * Seat index of the id, or -1 when no seat holds it.
    */
   public static int indexOf(int playerId) {
      for(int i = 0; i < maxPlayers; ++i) {
         if(((MapActor)players.elementAt(i)).id == playerId) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Resets the camera, then puts each seated player at its slot in screen pixels, lowered and in
    * state 0. Slots 2 and 3 face the mirrored way.
    */
   public static void placePlayers() {
      Camera.getInstance().reset();

      for(int i = 0; i < maxPlayers; ++i) {
         MapActor player;
         if((player = (MapActor)players.elementAt(i)).id != -1) {
            player.yOffset = 0;
            player.setStateRaw((byte)0);
            player.setState(player.state);
            player.targetX = player.posX = slotPositions[slotOrder[i]].x;
            player.targetY = player.posY = slotPositions[slotOrder[i]].y;
            if(slotOrder[i] == 2 || slotOrder[i] == 3) {
               player.facing = Walker.mirroredFacing;
               player.homeFacing = Walker.mirroredFacing;
            } else {
               player.facing = 0;
               player.homeFacing = 0;
            }
         }
      }

   }

   static {
      // The default vectors and sizes are set up when the class loads, before any scene uses them.
      Static.regClass(3);
      cinitclone();
   }

   /**
    * Sets the four-seat default and fresh, empty shared vectors.
    */
   public static void cinitclone() {
      slotOrder = new int[4];
      pendingEvents = new Vector();
      maxPlayers = 4;
      startPositions = new Vector();
      spawnPositions = new Vector();
   }
}
