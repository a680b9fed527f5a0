/*
 * Keeps a list of numbered classes and, for any number from 0 to 84, either runs that class's
 * static set-up or puts its static fields back to null, 0, 0L and false. Callers add numbers with
 * regClass to one shared Vector, and the constructor hands that Vector to lib.Stack. cinitclones
 * and clears are the two per-number actions: two switches keyed by the same numbering that never
 * call each other. Calling clears(i) after cinitclones(i) therefore overwrites, with defaults,
 * every static that clears names for that class. The many private instance fields are separate
 * from every static that the switches touch.
 */
package a;

import game.Nothing.PacketHandler;
import game.Nothing.CardRules;
import game.Nothing.GameScreen;
import game.Nothing.EffectLayer;
import game.Nothing.MatchScene;
import game.Nothing.BitmapFont;
import game.Nothing.LoadoutScreen;
import game.Nothing.ProgressBar;
import game.Nothing.Strings;
import game.Nothing.SplashScreen;
import game.Nothing.BaseScreen;
import game.Nothing.SpriteDef;
import game.Nothing.ItemGridScreen;
import game.Nothing.ItemListScreen;
import game.Nothing.ServerMessageHandler;
import game.Nothing.GameMessageHandler;
import game.Nothing.MenuItem;
import game.Nothing.PacketHandler2;
import game.Nothing.NetSender;
import game.Nothing.GridScreen;
import game.Nothing.KeySequenceScreen;
import game.Nothing.PagedScreen;
import game.Nothing.ScrollMenu;
import game.Nothing.GameMap;
import game.Nothing.NetworkSender;
import game.Nothing.Enemy;
import game.Nothing.Popup;
import game.Nothing.MenuScreen;
import game.Nothing.Tooltip;
import game.Nothing.Constants;
import game.Nothing.TileGrid;
import game.Nothing.Effects;
import game.Nothing.ByteFlags;
import game.Nothing.ChatLog;
import game.Nothing.AvatarSettings;
import game.Nothing.ProjectileEffect;
import game.Nothing.TextPopup;
import game.Nothing.MonsterSprite;
import game.Nothing.Saver;
import game.Nothing.Controller;
import game.Nothing.ActorSprite;
import game.Nothing.ProjectileSprite;
import game.Nothing.Dialog;
import game.Nothing.SplashScreen2;
import game.Nothing.Painter;
import game.Nothing.GameUtils;
import game.Nothing.SpriteFrame;
import game.Nothing.Coord;
import game.Nothing.PacketHandler3;
import game.Nothing.Walker;
import game.Nothing.SelectionToggle;
import game.Nothing.ItemListScreen2;
import game.Nothing.GameSelectMenu;
import game.Nothing.ScrollLayout;
import game.Nothing.NetworkTimer;
import game.Nothing.BuildingTypes;
import game.Nothing.GamePacketHandler;
import game.Nothing.Resource;
import game.Nothing.CityScreen;
import game.Nothing.ChapterListScreen;
import game.Nothing.MessageDialog;
import game.Nothing.BoardView;
import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import game.Nothing.Sound;
import game.Nothing.Rope;
import game.Nothing.Enemy2;
import game.Nothing.InputScreen;
import game.Nothing.FriendListScreen;
import game.Nothing.MessagePanel;
import game.Nothing.ResourceArchive;
import game.Nothing.NetworkSender2;
import game.Nothing.AbstractScreen;
import game.Nothing.SpeechBubble;
import game.Nothing.MenuScreen2;
import game.Nothing.Command2;
import game.Nothing.Camera;
import game.Nothing.UnitTemplate;
import game.Nothing.Builder;
import game.Nothing.Hud;
import game.Nothing.ShopScreen;
import game.Nothing.MapActor;
import game.Nothing.ItemGridScreen2;
import game.Nothing.Element;
import game.Nothing.ItemSelectScreen;
import game.Nothing.TownEditor;
import game.Nothing.InventoryScreen;
import game.Nothing.ListPanel;
import game.Nothing.ChoiceDialog;
import game.Nothing.GomokuScreen;
import game.Nothing.MenuItemBase;
import game.Nothing.MapObject;
import game.Nothing.WheelScreen;
import game.Nothing.SymbolSheet;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import lib.Stack;

/**
 * Declared final, so no subclass can replace the two dispatch switches. Neither switch reads or
 * writes an instance field. Both work only through static members of other classes, so any Static
 * object gives the same effect for the same number.
 */
public final class Static extends Stack {
    /**
     * Static, so there is one Vector for the whole program and every Static object is built around
     * the same one. regClass appends Integer objects in call order, and nothing in this class
     * removes them, so the list only grows. Vector's methods are synchronized, so calls from
     * several threads do not corrupt it, though their order is then whatever the threads produce.
     */
    private static Vector statics = new Vector();
    /**
     * Boxes the number and appends it without any range check. regClass(200) or regClass(-3) is
     * stored just like regClass(7), and a later cinitclones or clears with such a value reaches
     * the default branch and does nothing. A duplicate is kept: regClass(7) twice leaves a Vector
     * of size 2 holding 7 and 7. Because the method is static, it can run before any Static object
     * exists.
     */
    public static void regClass(int classindex) {
        statics.addElement(new Integer(classindex));
    }


    /**
     * Every private instance field from here on starts at its Java default: null, 0, 0L or false.
     * No field here has an initializer, and the constructor body only calls super. Private fields
     * can be written only by code in this class, and none of it assigns them, so they still hold
     * those defaults when construction returns.
     */
    private PacketHandler packetHandler;
    /**
     * This reference is independent of the static GameScreen.instance and GameScreen.board cleared
     * by clears(1), and of GameMessageHandler.gameScreen cleared by clears(13). Resetting those
     * statics leaves this field as it is.
     */
    private GameScreen gameScreen;
    private BoardView boardView;
    private SymbolSheet symbolSheet1;
    private SymbolSheet symbolSheet2;
    /**
     * Holds its own reference, unrelated to MatchScene.instance. clears(3) nulls the static and
     * about thirty other MatchScene statics but does not touch this field or matchScene2.
     */
    private MatchScene matchScene;
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private Vector list1;
    private byte byte1;
    private byte byte2;
    private int int1;
    private int int2;
    private byte byte3;
    private long long1;
    private long long2;
    private int int3;
    private int int4;
    private int[] intArray1;
    private int int5;
    private int int6;
    private MenuItem menuItem1;
    private MenuItem menuItem2;
    private MenuItem menuItem3;
    private MenuItem menuItem4;
    private MenuItem menuItem5;
    private MenuItem menuItem6;
    private MenuItem menuItem7;
    private MenuItem menuItem8;
    private MenuItem menuItem9;
    private Image[] imageArray1;
    private Coord[] coordArray1;
    private Vector list2;
    private Image image1;
    private int int7;
    private Vector list3;
    private Vector list4;
    private SpeechBubble speechBubble;
    private String[] stringArray1;
    private LoadoutScreen loadoutScreen;
    private ProgressBar progressBar;


    /**
     * text1 to text246 are fields of this object. They are separate from the static fields of
     * Strings, which clears(7) sets to null.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private String text12;
    private String text13;
    private String text14;
    private String text15;
    private String text16;
    private String text17;
    private String text18;
    private String text19;
    private String text20;
    private String text21;
    private String text22;
    private String text23;
    private String text24;
    private String text25;
    private String text26;
    private String text27;
    private String text28;
    private String text29;
    private String text30;
    private String text31;
    private String text32;
    private String text33;
    private String text34;
    private String text35;
    private String text36;
    private String text37;
    private String text38;
    private String text39;
    private String text40;
    private String text41;
    private String text42;
    private String text43;
    private String text44;
    private String text45;
    private String text46;
    private String text47;
    private String text48;
    private String text49;
    private String text50;
    private String text51;
    private String text52;
    private String text53;
    private String text54;
    private String text55;
    private String text56;
    private String text57;
    private String text58;
    private String text59;
    private String text60;
    private String text61;
    private String text62;
    private String text63;
    private String text64;
    private String text65;
    private String text66;
    private String text67;
    private String text68;
    private String text69;
    private String text70;
    private String text71;
    private String text72;
    private String text73;
    private String text74;
    private String text75;
    private String text76;
    private String text77;
    private String text78;
    private String text79;
    private String text80;
    private String text81;
    private String text82;
    private String text83;
    private String text84;
    private String text85;
    private String text86;
    private String text87;
    private String text88;
    private String text89;
    private String text90;
    private String text91;
    private String text92;
    private String text93;
    private String text94;
    private String text95;
    private String text96;
    private String text97;
    private String text98;
    private String text99;
    private String text100;
    private String text101;
    private String text102;
    private String text103;
    private String text104;
    private String text105;
    private String text106;
    private String text107;
    private String text108;
    private String text109;
    private String text110;
    private String text111;
    private String text112;
    private String text113;
    private String text114;
    private String text115;
    private String text116;
    private String text117;
    private String text118;
    private String text119;
    private String text120;
    private String text121;
    private String text122;
    private String text123;
    private String text124;
    private String text125;
    private String text126;
    private String text127;
    private String text128;
    private String text129;
    private String text130;
    private String text131;
    private String text132;
    private String text133;
    private String text134;
    private String text135;
    private String text136;
    private String text137;
    private String text138;
    private String text139;
    private String text140;
    private String text141;
    private String text142;
    private String text143;
    private String text144;
    private String text145;
    private String text146;
    private String text147;
    private String text148;
    private String text149;
    private String text150;
    private String text151;
    private String text152;
    private String text153;
    private String text154;
    private String text155;
    private String text156;
    private String text157;
    private String text158;
    private String text159;
    private String text160;
    private String text161;
    private String text162;
    private String text163;
    private String text164;
    private String text165;
    private String text166;
    private String text167;
    private String text168;
    private String text169;
    private String text170;
    private String text171;
    private String text172;
    private String text173;
    private String text174;
    private String text175;
    private String text176;
    private String text177;
    private String text178;
    private String text179;
    private String text180;
    private String text181;
    private String text182;
    private String text183;
    private String text184;
    private String text185;
    private String text186;
    private String text187;
    private String text188;
    private String text189;
    private String text190;
    private String text191;
    private String text192;
    private String text193;
    private String text194;
    private String text195;
    private String text196;
    private String text197;
    private String text198;
    private String text199;
    private String text200;
    private String text201;
    private String text202;
    private String text203;
    private String text204;
    private String text205;
    private String text206;
    private String text207;
    private String text208;
    private String text209;
    private String text210;
    private String text211;
    private String text212;
    private String text213;
    private String text214;
    private String text215;
    private String text216;
    private String text217;
    private String text218;
    private String text219;
    private String text220;
    private String text221;
    private String text222;
    private String text223;
    private String text224;
    private String text225;
    private String text226;
    private String text227;
    private String text228;
    private String text229;
    private String text230;
    private String text231;
    private String text232;
    private String text233;
    private String text234;
    private String text235;
    private String text236;
    private String text237;
    private String text238;
    private String text239;
    private String text240;
    private String text241;
    private String text242;
    private String text243;
    private String text244;
    private String text245;
    private String text246;
    /**
     * Like every array field here, this starts as null rather than as an empty array. Reading its
     * length before something assigns it throws NullPointerException.
     */
    private String[] stringArray2;
    private String[] stringArray3;
    private String[] stringArray4;
    private String[] stringArray5;
    private String[] stringArray6;
    private String[] stringArray7;
    private String[] stringArray8;
    private String[] stringArray9;
    private String[] stringArray10;
    private String[] stringArray11;
    private String[] stringArray12;
    private String[] stringArray13;
    private String[] stringArray14;
    private String[] stringArray15;
    private String[] stringArray16;
    private String[] stringArray17;
    private String[] stringArray18;
    private String[] stringArray19;
    private String[] stringArray20;
    private String[] stringArray21;
    private String[][] stringTable1;
    private String[][] stringTable2;
    private String[] stringArray22;
    private SplashScreen splashScreen;
    private Image image2;
    private Image image3;
    private Image image4;
    private boolean flag4;
    private int int8;
    private Image image5;
    private Image image6;
    private Image image7;
    private Image image8;
    private Image image9;
    private Image image10;
    private Image image11;
    private int int9;
    private int int10;
    private int int11;
    private int int12;
    private ItemGridScreen itemGridScreen;
    private String[] stringArray23;
    private int int13;
    private int int14;
    private int int15;
    private int int16;
    private int int17;
    private int int18;
    private int int19;
    private int int20;
    private int int21;
    private int int22;
    private int int23;
    private int int24;
    private boolean flag5;
    private int int25;
    private int int26;
    private Vector list5;
    private BaseScreen baseScreen1;
    private boolean flag6;
    private int int27;
    private int int28;
    private String text247;
    private ItemListScreen itemListScreen;
    private ServerMessageHandler serverMessageHandler;
    private GameMessageHandler gameMessageHandler;
    private MatchScene matchScene2;
    private PacketHandler2 packetHandler2;
    private NetSender netSender;
    private GridScreen gridScreen;
    private Image image12;
    private Image image13;
    private int int29;
    private int int30;
    private int int31;
    private int int32;
    private int int33;
    private int int34;
    private int int35;
    private int int36;
    private int int37;
    private int int38;
    private boolean flag7;
    private Image[] imageArray2;
    private Vector list6;
    private SymbolSheet symbolSheet3;
    private KeySequenceScreen keySequenceScreen;
    private Resource resource;
    private PagedScreen pagedScreen;
    private int int39;
    private int int40;
    private SymbolSheet symbolSheet4;
    private Command2 customCommand;
    private short[] shortArray1;
    private int int41;
    private Image image14;
    private SymbolSheet symbolSheet5;
    private short[] shortArray2;
    private short short1;
    private short short2;
    private byte[] byteArray1;
    private byte[] byteArray2;
    private int int42;
    private byte byte4;
    private byte byte5;
    private Vector list7;
    private Vector list8;
    private Vector list9;
    private Vector list10;
    private int int43;
    private Vector list11;
    private int[] intArray2;
    private Element element;
    private MenuItem menuItem10;
    private Image image15;
    private SymbolSheet symbolSheet6;
    private int[] intArray3;
    private int int44;
    private int int45;
    private int int46;
    private Coord coord1;
    private Vector list12;
    private Vector list13;
    private Vector list14;
    private int int47;
    private ProjectileEffect projectileEffect;
    private int int48;
    private int int49;
    private int int50;
    private int int51;
    private int int52;
    private int int53;
    private int int54;
    private int int55;
    private boolean flag8;
    private Vector list15;
    private Vector list16;
    private NetworkSender networkSender;
    private int int56;
    private Popup popup;
    private boolean flag9;
    private MenuScreen menuScreen;
    private Tooltip tooltip;
    private int int57;
    private int int58;
    private int int59;
    private byte byte6;
    private byte byte7;
    private byte byte8;
    private byte byte9;
    private boolean flag10;
    private byte[] byteArray3;
    private byte[] byteArray4;
    private byte[] byteArray5;
    private byte[] byteArray6;
    private int[] intArray4;
    private int[] intArray5;
    private int[][] intTable1;
    private int[][] intTable2;
    private short[][] shortTable1;
    private int int60;
    private int int61;
    private int[][] intTable3;
    private int[][] intTable4;
    private Effects effects;
    private int int62;
    private int int63;
    private int int64;
    private int int65;
    private int int66;
    private int int67;
    private AvatarSettings avatarSettings;
    private boolean flag11;
    private boolean flag12;
    private byte byte10;
    private byte byte11;
    private Coord coord2;
    private boolean flag13;
    private boolean flag14;
    private TextPopup textPopup;
    private Image[] imageArray3;
    private Saver saver;
    private Controller controller;
    private int int68;
    private Coord coord3;
    private Coord coord4;
    private Coord coord5;
    private byte byte12;
    private byte byte13;
    private short short3;
    private Dialog dialog;
    /**
     * The field called table has type SplashScreen2. It has nothing to do with the int
     * MatchScene.table that clears(3) sets to 0, or with SplashScreen2.instance that clears(39)
     * nulls.
     */
    private SplashScreen2 table;
    private int int69;
    private Image image16;
    private int int70;
    private int int71;
    private int int72;
    private SpriteFrame[] spriteFrames1;
    private MapObject[] mapObjects;
    private Vector list17;
    private Vector list18;
    private Hashtable hashtable1;
    private Hashtable hashtable2;
    private int int73;
    private Vector list19;
    private int int74;
    private int int75;
    private Vector list20;
    private Vector list21;
    private Hashtable hashtable3;
    private Hashtable hashtable4;
    private Hashtable hashtable5;
    private Vector list22;
    /**
     * This Random is separate from GameUtils.random. clears(41) sets that static to null and
     * leaves this field alone.
     */
    private Random random1;
    private short[] shortArray3;
    private short[] shortArray4;
    private int[] intArray6;
    private PacketHandler3 packetHandler3;
    private byte byte14;
    private Vector list23;
    private ItemListScreen2 itemListScreen2;
    private int int76;
    private int int77;
    private GameSelectMenu gameSelectMenu;
    private String[] stringArray24;
    private int int78;
    private int int79;
    private int int80;
    private int int81;
    private int int82;
    private Image image17;
    private boolean flag15;
    private int int83;
    private int int84;
    private int int85;
    private int int86;
    private int int87;
    private long long3;
    private long long4;
    private long long5;
    private long long6;
    private int int88;
    private int int89;
    private int int90;
    private byte byte15;
    private byte byte16;
    private short[] shortArray5;
    private int int91;
    private int int92;
    private SpriteFrame[] spriteFrames2;
    private SpriteDef[] spriteDefs;
    private Image[] imageArray4;
    private UnitTemplate[] unitTemplates;
    private Vector list24;
    private Vector list25;
    private int int93;
    private GamePacketHandler gamePacketHandler;
    private int int94;
    private int[] intArray7;
    private int int95;
    private String[] stringArray25;
    private String[] stringArray26;
    private String[] stringArray27;
    private int int96;
    private boolean flag16;
    private int int97;
    private int int98;
    private int int99;
    private int int100;
    private SymbolSheet symbolSheet7;
    /**
     * Separate from Director.canvas. clears(57) drops the static canvas reference, but a canvas
     * held here would stay reachable through this object.
     */
    private Canvas canvas;
    private String text248;
    private int[][] intTable5;
    private CityScreen cityScreen;
    private byte byte17;
    private byte byte18;
    private Image image18;
    private SymbolSheet symbolSheet8;
    private byte byte19;
    private MapActor mapActor1;
    private byte byte20;
    private Image image19;
    private Vector list26;
    private int int101;
    private Vector list27;
    private Vector list28;
    private int int102;
    private byte[] byteArray7;
    private byte byte21;
    private byte byte22;
    private short[] shortArray6;
    private ChapterListScreen chapterListScreen;
    private int int103;
    private int int104;
    private int int105;
    private int int106;
    private int int107;
    private int int108;
    private int int109;
    private int int110;
    private boolean flag17;
    private boolean flag18;
    private boolean flag19;
    /**
     * director1 and director2 are two independent references of the same type. Neither is linked
     * to the Director statics that clears(57) resets.
     */
    private Director director1;
    private boolean flag20;
    private boolean[] flagArray1;
    private boolean[] flagArray2;
    private boolean[] flagArray3;
    private boolean flag21;
    private boolean flag22;
    private boolean flag23;
    private int int111;
    private int int112;
    private int int113;
    private int int114;
    private int int115;
    private int int116;
    private int int117;
    private int int118;
    private int int119;
    private int int120;
    private boolean flag24;
    private BaseScreen baseScreen2;
    private ChoiceDialog choiceDialog;
    private ScrollMenu scrollMenu;
    private MessageDialog messageDialog;
    private MenuItemBase menuItemBase;
    private int int121;
    /**
     * Not the same slot as Director.gameMap, which clears(57) sets to null. The GameMap class's
     * own statics are reset by clears(20) instead.
     */
    private GameMap gameMap;
    private ScrollLayout scrollLayout;
    private AbstractScreen abstractScreen;
    private Vector list29;
    private long[] longArray1;
    private Vector list30;
    private boolean flag25;
    private boolean flag26;
    private boolean flag27;
    private boolean flag28;
    private boolean flag29;
    private int int122;
    /**
     * command1 and command2 use the platform javax.microedition.lcdui.Command type. customCommand,
     * declared earlier, is the game's own Command2 type, so the two kinds cannot be assigned to
     * each other.
     */
    private Command command1;
    private Command command2;
    private Object object1;
    private BitmapFont bitmapFont1;
    private BitmapFont bitmapFont2;
    private BitmapFont bitmapFont3;
    private BitmapFont bitmapFont4;
    private BitmapFont bitmapFont5;
    private BitmapFont bitmapFont6;
    private BitmapFont bitmapFont7;
    private BitmapFont bitmapFont8;
    /**
     * Independent of Hud.instance (clears(72)) and Director.hud (clears(57)). Clearing those
     * statics does not clear this field.
     */
    private Hud hud;
    private int int123;
    private int int124;
    private boolean flag30;
    private Vector list31;
    private Vector list32;
    private MenuItem menuItem11;
    private Coord[] coordArray2;
    private Coord coord6;
    private String[][] stringTable3;
    private int[][] intTable6;
    private String[][] stringTable4;
    private int int125;
    private byte byte23;
    private Director director2;
    /**
     * Kept apart from GameMidlet.instance, which clears(58) sets to null. That case also nulls
     * GameMidlet.display, which is a different field from the display field of this object.
     */
    private GameMidlet midlet;
    private MapActor mapActor2;
    private ByteFlags byteFlags;
    private Vector list33;
    private Display display;
    private Sound sound;
    private int int126;
    private Coord[] coordArray3;
    private Coord[] coordArray4;
    private Coord[] coordArray5;
    private int int127;
    private int int128;
    private int int129;
    private int[] intArray8;
    private boolean flag31;
    private boolean flag32;
    private Coord coord7;
    private byte byte24;
    private short short4;
    private InputScreen inputScreen;
    private boolean flag33;
    private FriendListScreen friendListScreen;
    private Vector list34;
    private Vector list35;
    private byte byte25;
    private boolean flag34;
    private String text249;
    private Hashtable hashtable6;
    private MessagePanel messagePanel;
    private int int130;
    private int int131;
    private int int132;
    private int int133;
    private int int134;
    private int int135;
    private int int136;
    private ResourceArchive resourceArchive;
    private NetworkSender2 networkSender2;
    private short short5;
    private SymbolSheet[] symbolSheets1;
    private Image[] imageArray5;
    private boolean flag35;
    private Camera camera;
    private int int137;
    private int int138;
    private boolean flag36;
    private Builder builder;
    private int int139;
    private Vector list36;
    private Vector list37;
    private Vector list38;
    private Vector list39;
    private Vector list40;
    private Vector list41;
    private Vector list42;
    private Vector list43;
    private Vector[] listArray1;
    private Image[] imageArray6;
    private Image image20;
    private Image image21;
    private SymbolSheet symbolSheet9;
    private SymbolSheet symbolSheet10;
    private SymbolSheet symbolSheet11;
    private SymbolSheet symbolSheet12;
    private SymbolSheet symbolSheet13;
    private SymbolSheet symbolSheet14;
    private int int140;
    private int int141;
    private Coord coord8;
    private Coord coord9;
    private Coord coord10;
    private Coord coord11;
    private byte byte26;
    private byte byte27;
    private int int142;
    private int int143;
    private int int144;
    private int int145;
    private MenuItem menuItem12;
    private MenuItem menuItem13;
    private MenuItem menuItem14;
    private MenuItem menuItem15;
    private SymbolSheet symbolSheet15;
    private Image image22;
    private Image image23;
    private Image image24;
    private Image image25;
    private Image[] imageArray7;
    private SymbolSheet[] symbolSheets2;
    private SymbolSheet symbolSheet16;
    private byte[][] byteTable1;
    private int int146;
    private ShopScreen shopScreen;
    private SymbolSheet symbolSheet17;
    private byte[][] byteTable2;
    private byte[] byteArray8;
    private ItemGridScreen2 itemGridScreen2;
    private byte byte28;
    private SymbolSheet symbolSheet18;
    private Image image26;
    private Image image27;
    private int int147;
    private ItemSelectScreen itemSelectScreen;
    private int int148;
    private int int149;
    private int int150;
    private int int151;
    private SymbolSheet symbolSheet19;
    private TownEditor townEditor;
    private short short6;
    private InventoryScreen inventoryScreen;
    private Image image28;
    private SymbolSheet symbolSheet20;
    private String text250;
    private SymbolSheet symbolSheet21;
    private SymbolSheet symbolSheet22;
    private ListPanel listPanel;
    private int[] intArray9;
    private byte byte29;
    private SymbolSheet symbolSheet23;
    private GomokuScreen gomokuScreen;
    private int int152;
    private WheelScreen wheelScreen;

    /**
     * Passes the shared static Vector to Stack, so every Static object is built with the same
     * Vector object. Numbers registered before this line runs are certainly in it. Whether later
     * regClass calls are seen depends on how Stack keeps the reference.
     */
    public Static() {
        super(statics);
    }

    // Runs the static initializer of the class registered under the given index.
    public final void cinitclones(int classindex) {
        // Java matches case labels by value, so putting default first changes nothing. A negative
        // index or one above 84 reaches it and returns without doing anything.
        switch (classindex) {
        default:
            break;
        // The numbers 0 to 84 must stay in step with the labels in clears and with the indices
        // callers pass to regClass. Renumbering one place without the others runs one class's
        // set-up against another class's reset.
        case 0: // class game.Nothing.PacketHandler
            // Calling a static method makes the JVM initialize the target class first if it has
            // not been initialized yet, so PacketHandler's own static initializer, if it has one,
            // runs before cinitclone. The same rule applies to every class named below.
            PacketHandler.cinitclone();
            break;
        case 1: // class game.Nothing.GameScreen
            // Static lives in package a and the targets live in game.Nothing or game.Nothing.main,
            // so every method called here and every field written in clears must be public.
            // Narrowing any of them to package access stops this file from compiling.
            GameScreen.cinitclone();
            break;
        case 2: // class game.Nothing.EffectLayer
            EffectLayer.cinitclone();
            break;
        case 3: // class game.Nothing.MatchScene
            MatchScene.cinitclone();
            break;
        case 4: // class game.Nothing.BitmapFont
            BitmapFont.cinitclone();
            break;
        case 5: // class game.Nothing.LoadoutScreen
            LoadoutScreen.cinitclone();
            break;
        case 6: // class game.Nothing.ProgressBar
            ProgressBar.cinitclone();
            break;
        case 7: // class game.Nothing.Strings
            Strings.cinitclone();
            break;
        case 8: // class game.Nothing.SplashScreen
            // SplashScreen is set up through initStatics, not cinitclone. Cases 9, 10, 54, 77, 78
            // and 79 also call initStatics, so renaming the set-up method on one of those classes
            // means changing its case here as well.
            SplashScreen.initStatics();
            break;
        case 9: // class game.Nothing.BaseScreen
            BaseScreen.initStatics();
            break;
        case 10: // class game.Nothing.ItemGridScreen
            ItemGridScreen.initStatics();
            break;
        case 11: // class game.Nothing.ItemListScreen
            ItemListScreen.cinitclone();
            break;
        case 12: // class game.Nothing.ServerMessageHandler
            ServerMessageHandler.cinitclone();
            break;
        case 13: // class game.Nothing.GameMessageHandler
            GameMessageHandler.cinitclone();
            break;
        case 14: // class game.Nothing.PacketHandler2
            PacketHandler2.cinitclone();
            break;
        case 15: // class game.Nothing.NetSender
            NetSender.cinitclone();
            break;
        case 16: // class game.Nothing.GridScreen
            GridScreen.cinitclone();
            break;
        case 17: // class game.Nothing.KeySequenceScreen
            KeySequenceScreen.cinitclone();
            break;
        case 18: // class game.Nothing.PagedScreen
            PagedScreen.cinitclone();
            break;
        case 19: // class game.Nothing.ScrollMenu
            ScrollMenu.cinitclone();
            break;
        case 20: // class game.Nothing.GameMap
            GameMap.cinitclone();
            break;
        case 21: // class game.Nothing.NetworkSender
            NetworkSender.cinitclone();
            break;
        case 22: // class game.Nothing.Enemy
            Enemy.cinitclone();
            break;
        case 23: // class game.Nothing.Popup
            Popup.cinitclone();
            break;
        case 24: // class game.Nothing.MenuScreen
            MenuScreen.cinitclone();
            break;
        case 25: // class game.Nothing.Tooltip
            Tooltip.cinitclone();
            break;
        case 26: // class game.Nothing.Constants
            Constants.cinitclone();
            break;
        case 27: // class game.Nothing.TileGrid
            TileGrid.cinitclone();
            break;
        case 28: // class game.Nothing.Effects
            Effects.cinitclone();
            break;
        case 29: // class game.Nothing.ChatLog
            ChatLog.cinitclone();
            break;
        case 30: // class game.Nothing.AvatarSettings
            AvatarSettings.cinitclone();
            break;
        case 31: // class game.Nothing.ProjectileEffect
            ProjectileEffect.cinitclone();
            break;
        case 32: // class game.Nothing.TextPopup
            TextPopup.cinitclone();
            break;
        case 33: // class game.Nothing.MonsterSprite
            MonsterSprite.cinitclone();
            break;
        case 34: // class game.Nothing.Saver
            Saver.cinitclone();
            break;
        case 35: // class game.Nothing.Controller
            Controller.cinitclone();
            break;
        case 36: // class game.Nothing.ActorSprite
            ActorSprite.cinitclone();
            break;
        case 37: // class game.Nothing.ProjectileSprite
            ProjectileSprite.cinitclone();
            break;
        case 38: // class game.Nothing.Dialog
            Dialog.cinitclone();
            break;
        case 39: // class game.Nothing.SplashScreen2
            SplashScreen2.cinitclone();
            break;
        case 40: // class game.Nothing.Painter
            Painter.cinitclone();
            break;
        case 41: // class game.Nothing.GameUtils
            GameUtils.cinitclone();
            break;
        case 42: // class game.Nothing.PacketHandler3
            PacketHandler3.cinitclone();
            break;
        case 43: // class game.Nothing.Walker
            Walker.cinitclone();
            break;
        case 44: // class game.Nothing.SelectionToggle
            // SelectionToggle's set-up method is initIgnoredActors. The matching clears(44) resets
            // exactly one field, SelectionToggle.ignoredActors.
            SelectionToggle.initIgnoredActors();
            break;
        case 45: // class game.Nothing.ItemListScreen2
            ItemListScreen2.cinitclone();
            break;
        case 46: // class game.Nothing.GameSelectMenu
            GameSelectMenu.cinitclone();
            break;
        case 47: // class game.Nothing.ScrollLayout
            ScrollLayout.cinitclone();
            break;
        case 48: // class game.Nothing.NetworkTimer
            NetworkTimer.cinitclone();
            break;
        case 49: // class game.Nothing.BuildingTypes
            BuildingTypes.cinitclone();
            break;
        case 50: // no class registers 50
            break;
        case 51: // class game.Nothing.GamePacketHandler
            GamePacketHandler.cinitclone();
            break;
        case 52: // class game.Nothing.CardRules
            CardRules.cinitclone();
            break;
        case 53: // class game.Nothing.Resource
            Resource.cinitclone();
            break;
        case 54: // class game.Nothing.CityScreen
            // CityScreen uses initStatics like case 8. Its reset in clears(54) covers nineteen
            // fields, from instance through counterValue.
            CityScreen.initStatics();
            break;
        case 55: // class game.Nothing.ChapterListScreen
            ChapterListScreen.cinitclone();
            break;
        case 56: // class game.Nothing.BoardView
            BoardView.cinitclone();
            break;
        case 57: // class game.Nothing.main.Director
            // Director and GameMidlet are the two classes here from game.Nothing.main rather than
            // game.Nothing. Their resets in clears are separate, so running cases 57 and 58 resets
            // both packages' main statics.
            Director.cinitclone();
            break;
        case 58: // class game.Nothing.main.GameMidlet
            GameMidlet.cinitclone();
            break;
        case 59: // class game.Nothing.Sound
            Sound.cinitclone();
            break;
        case 60: // no class registers 60 (the world is GameMap, case 20)
            break;
        case 61: // class game.Nothing.Rope
            Rope.cinitclone();
            break;
        case 62: // class game.Nothing.Enemy2
            Enemy2.cinitclone();
            break;
        case 63: // class game.Nothing.InputScreen
            InputScreen.cinitclone();
            break;
        case 64: // class game.Nothing.FriendListScreen
            FriendListScreen.cinitclone();
            break;
        case 65: // class game.Nothing.MessagePanel
            MessagePanel.cinitclone();
            break;
        case 66: // class game.Nothing.ResourceArchive
            ResourceArchive.cinitclone();
            break;
        case 67: // class game.Nothing.NetworkSender2
            NetworkSender2.cinitclone();
            break;
        case 68: // class game.Nothing.SpeechBubble
            SpeechBubble.cinitclone();
            break;
        case 69: // class game.Nothing.MenuScreen2
            MenuScreen2.cinitclone();
            break;
        case 70: // class game.Nothing.Camera
            Camera.cinitclone();
            break;
        case 71: // class game.Nothing.Builder
            Builder.cinitclone();
            break;
        case 72: // class game.Nothing.Hud
            Hud.cinitclone();
            break;
        case 73: // class game.Nothing.ShopScreen
            ShopScreen.cinitclone();
            break;
        case 74: // class game.Nothing.MapActor
            // MapActor's set-up method is initTables. clears(74) nulls badgeSheet, frameTable and
            // offsetTable, so those three read null between a reset and the next initTables call.
            MapActor.initTables();
            break;
        case 75: // class game.Nothing.ItemGridScreen2
            ItemGridScreen2.cinitclone();
            break;
        case 76: // class game.Nothing.Element
            Element.cinitclone();
            break;
        case 77: // class game.Nothing.ItemSelectScreen
            ItemSelectScreen.initStatics();
            break;
        case 78: // class game.Nothing.TownEditor
            TownEditor.initStatics();
            break;
        case 79: // class game.Nothing.InventoryScreen
            // Cases 77, 78 and 79 all use initStatics. Of their resets, clears(78) writes only
            // TownEditor.tileThreshold, while 77 and 79 write several fields each.
            InventoryScreen.initStatics();
            break;
        case 80: // no class registers 80
            break;
        case 81: // class game.Nothing.ListPanel
            ListPanel.cinitclone();
            break;
        case 82: // class game.Nothing.ChoiceDialog
            ChoiceDialog.cinitclone();
            break;
        case 83: // class game.Nothing.GomokuScreen
            GomokuScreen.cinitclone();
            break;
        case 84: // class game.Nothing.WheelScreen
            WheelScreen.cinitclone();
            // 84 is the highest number handled. A class added as 85 needs a case here, a matching
            // case in clears and callers that pass 85 to regClass, or both switches silently
            // ignore it.
            break;
        }
    }

    // Resets the static fields of the class registered under the given index.
    public final void clears(int classindex) {
        // As in cinitclones, only 0 to 84 have cases, so clears(85) or clears(-1) writes nothing.
        // Every assignment below stores the type's default: null for references, 0 for numbers, 0L
        // for longs, false for booleans. None of them creates a new object.
        switch (classindex) {
        default:
            break;
        case 0: // class game.Nothing.PacketHandler
            // Writing a static field also triggers class initialization if the class has not been
            // initialized yet. Clearing a class that was never used can therefore run its static
            // initializer just before the null is stored. Cases that reset only instance, like
            // this one, leave any other static of that class as it was.
            PacketHandler.instance = null;
            break;
        case 1: // class game.Nothing.GameScreen
            // Only instance and board are reset for GameScreen. A new static field added to
            // GameScreen also needs a line here, or it keeps its old value.
            GameScreen.instance = null;
            // GameScreen.board is separate from GomokuScreen.board, which clears(83) nulls, so
            // resetting one board leaves the other.
            GameScreen.board = null;
            break;
        case 2: // class game.Nothing.EffectLayer
            // Both sheet fields are nulled together, so after this case neither EffectLayer static
            // still refers to the old particle sheet.
            EffectLayer.particleSheetCache = null;
            EffectLayer.particleSheet = null;
            break;
        case 3: // class game.Nothing.MatchScene
            MatchScene.instance = null;
            // The three state flags all read false together after this, so code testing isPlaying
            // or isPaused sees a match that is neither running nor paused.
            MatchScene.isPlaying = false;
            MatchScene.isPaused = false;
            MatchScene.isWaiting = false;
            MatchScene.players = null;
            MatchScene.room = 0;
            MatchScene.table = 0;
            MatchScene.ownerId = 0;
            MatchScene.round = 0;
            MatchScene.localIndex = 0;
            // The two times become 0L. A remaining-time value computed as turnDeadline -
            // currentTime, which might be 30000 before the reset, is 0 afterwards until both are
            // set again.
            MatchScene.turnDeadline = 0L;
            MatchScene.currentTime = 0L;
            MatchScene.turnLength = 0;
            MatchScene.countdown = 0;
            MatchScene.slotOrder = null;
            // tileWidth and tileHeight go to 0, so any position computed as an index times
            // tileWidth lands at 0 for every slot until set-up assigns them again.
            MatchScene.tileWidth = 0;
            MatchScene.tileHeight = 0;
            MatchScene.menu = null;
            MatchScene.handOverCommand = null;
            MatchScene.startCommand = null;
            MatchScene.chatCommand = null;
            MatchScene.playCommand = null;
            MatchScene.turnHint = null;
            MatchScene.messagesCommand = null;
            MatchScene.leaveCommand = null;
            MatchScene.idleHint = null;
            MatchScene.markerImages = null;
            MatchScene.slotPositions = null;
            MatchScene.pendingEvents = null;
            MatchScene.starImage = null;
            MatchScene.maxPlayers = 0;
            MatchScene.startPositions = null;
            MatchScene.spawnPositions = null;
            // bubble is a static of MatchScene and is unrelated to the speechBubble instance field
            // of Static and to SpeechBubble's own statics, which clears(68) resets.
            MatchScene.bubble = null;
            break;
        case 4: // class game.Nothing.BitmapFont
            // Only the fontNames list is reset here. The font references held in Director, such as
            // font, smallFont and largeFont, are cleared by case 57, so clearing 4 alone leaves
            // them set.
            BitmapFont.fontNames = null;
            break;
        case 5: // class game.Nothing.LoadoutScreen
            LoadoutScreen.instance = null;
            break;
        case 6: // class game.Nothing.ProgressBar
            ProgressBar.instance = null;
            break;
        case 7: // class game.Nothing.Strings
            // All of the Strings fields become null. Any read of one of them before it is
            // assigned again gets null, and a method call on that value throws
            // NullPointerException.
            Strings.fontArchive = null;
            Strings.mapArchive = null;
            Strings.backgroundArchive = null;
            Strings.gameArchive = null;
            Strings.chapterArchive = null;
            Strings.effectArchive = null;
            Strings.uiArchive = null;
            Strings.iconArchive = null;
            Strings.roomListArchive = null;
            Strings.gridArchive = null;
            Strings.lobbyArchive = null;
            Strings.shopArchive = null;
            Strings.archiveName = null;
            Strings.cityArchive = null;
            Strings.ALREADY_SAVED = null;
            Strings.CLOSE = null;
            Strings.SELECT = null;
            Strings.LOGOUT = null;
            Strings.NEW_GAME = null;
            Strings.SHOP = null;
            Strings.accept = null;
            Strings.acceptLabel = null;
            Strings.acceptText = null;
            Strings.closeScreenLabel = null;
            Strings.actionMenu = null;
            Strings.switchAccountLabel = null;
            Strings.back = null;
            Strings.backLabel = null;
            Strings.backText = null;
            Strings.inputSendLabel = null;
            Strings.deleteLabel = null;
            Strings.buy = null;
            Strings.buyLabel = null;
            Strings.inputCancelLabel = null;
            Strings.cancelLabel = null;
            Strings.chatLabel = null;
            Strings.claimLabel = null;
            Strings.close = null;
            Strings.closeLabel = null;
            Strings.collectLabel = null;
            Strings.confirm = null;
            Strings.confirmLabel = null;
            Strings.decline = null;
            Strings.refreshText = null;
            Strings.drop = null;
            Strings.messagesLabel = null;
            Strings.exit = null;
            Strings.handOverLabel = null;
            Strings.give = null;
            Strings.helpLabel = null;
            Strings.ownerStartLabel = null;
            Strings.idleLabel = null;
            Strings.inventory = null;
            Strings.labelVisitors = null;
            Strings.labelMovePiece = null;
            Strings.labelFlipPiece = null;
            Strings.labelCancel = null;
            Strings.labelMenu = null;
            Strings.labelDismiss = null;
            Strings.labelEdit = null;
            Strings.labelEnterTown = null;
            Strings.labelRemovePiece = null;
            Strings.labelMessage = null;
            Strings.labelDone = null;
            Strings.labelBuy = null;
            Strings.labelPaint = null;
            Strings.labelArrangeSelection = null;
            Strings.labelResidents = null;
            Strings.labelPlace = null;
            Strings.labelSave = null;
            Strings.labelArrange = null;
            Strings.labelLeave = null;
            Strings.labelUnits = null;
            Strings.leaveLabel = null;
            Strings.look = null;
            Strings.manageLabel = null;
            Strings.menu = null;
            Strings.menuLabel = null;
            Strings.moveLabel = null;
            Strings.nameLabel = null;
            Strings.ok = null;
            Strings.okLabel = null;
            Strings.optionText = null;
            Strings.organize = null;
            Strings.passLabel = null;
            Strings.pickUp = null;
            Strings.placeLabel = null;
            Strings.popupCloseLabel = null;
            Strings.tableByNumberLabel = null;
            Strings.closeMenuLabel = null;
            Strings.leaveChatLabel = null;
            Strings.playNowLabel = null;
            Strings.logoutLabel = null;
            Strings.resumeLabel = null;
            Strings.closeTabLabel = null;
            Strings.returnToMenu = null;
            Strings.revenge = null;
            Strings.toCityLabel = null;
            Strings.passwordLabel = null;
            Strings.select = null;
            Strings.selectText = null;
            Strings.sendLabel = null;
            Strings.playInRoomLabel = null;
            Strings.friendsLabel = null;
            Strings.start = null;
            Strings.startLabel = null;
            Strings.stun = null;
            Strings.talk = null;
            Strings.toggleLabel = null;
            Strings.trade = null;
            Strings.readyLabel = null;
            Strings.notReadyLabel = null;
            Strings.upgrade = null;
            Strings.playLabel = null;
            Strings.chapterListTitle = null;
            Strings.exchangeTitle = null;
            Strings.fieldLabel = null;
            Strings.formTitle = null;
            Strings.hintText = null;
            Strings.itemSelectTitle = null;
            Strings.itemsTitle = null;
            Strings.loadoutTitle = null;
            Strings.panelTitle = null;
            Strings.settingsTitle = null;
            Strings.changePasswordText = null;
            Strings.changePasswordTitle = null;
            Strings.statsTitle = null;
            Strings.titleLine1 = null;
            Strings.titleLine2 = null;
            Strings.titleLine3 = null;
            Strings.CONFIRM_SAVE = null;
            Strings.caughtMessage = null;
            Strings.amountPrompt = null;
            Strings.areaUnavailable = null;
            Strings.badgeHint = null;
            Strings.cannotBeatMessage = null;
            Strings.chatPrompt = null;
            Strings.newTablePasswordPrompt = null;
            Strings.confirmLeaveMessage = null;
            Strings.fightConfirmPrefix = null;
            Strings.confirmSuffix = null;
            Strings.leaveAreaConfirm = null;
            Strings.connectionLost = null;
            Strings.errorMessage = null;
            Strings.passConfirm = null;
            Strings.chooseRoomHint = null;
            Strings.stunConfirm = null;
            Strings.inputPrompt = null;
            Strings.kickMessage = null;
            Strings.visitorMessagePrompt = null;
            Strings.leaveConfirm = null;
            Strings.leftMessage = null;
            Strings.loadFailedText = null;
            Strings.loadingCity = null;
            Strings.loadingPrefix = null;
            Strings.loadingText = null;
            Strings.lockedPrompt = null;
            Strings.lockedText = null;
            Strings.msgBlocked = null;
            Strings.msgFail = null;
            Strings.msgNeedRoad = null;
            Strings.msgNoBuilding = null;
            Strings.msgNoUnits = null;
            Strings.msgOverlap = null;
            Strings.msgWin = null;
            Strings.mustPlayMessage = null;
            Strings.notAllReadyMessage = null;
            Strings.notReadyPrefix = null;
            Strings.noticeText = null;
            Strings.openLinkPrompt = null;
            Strings.opponentTurnMessage = null;
            Strings.ownHint = null;
            Strings.passMessage = null;
            Strings.playerLeftText = null;
            Strings.goThroughPrompt = null;
            Strings.removeItemConfirm = null;
            Strings.removePrompt = null;
            Strings.removedText = null;
            Strings.requestText = null;
            Strings.resultMessage = null;
            Strings.resumeConfirmText = null;
            Strings.tableNumberPrompt = null;
            Strings.sentNotice = null;
            Strings.shareBody = null;
            Strings.shareHeader = null;
            Strings.textAfterName = null;
            Strings.timerDoneStateText = null;
            Strings.timerDoneText = null;
            Strings.unitConfirm = null;
            Strings.useHint = null;
            Strings.tapChooseHint = null;
            Strings.keyChooseHint = null;
            Strings.waitText = null;
            Strings.yourTurnMessage = null;
            Strings.COST = null;
            Strings.COUNT = null;
            Strings.GOLD_SUFFIX = null;
            Strings.LEVEL_LABEL = null;
            Strings.PRICE = null;
            Strings.experienceLabel = null;
            Strings.firstStatLabel = null;
            Strings.givesText = null;
            Strings.goldLabel = null;
            Strings.levelLabel = null;
            Strings.itemPrefix = null;
            Strings.levelSuffix = null;
            Strings.levelValue = null;
            Strings.linkMarker = null;
            Strings.markerText = null;
            Strings.moneyPrefix = null;
            Strings.moneySuffix = null;
            Strings.noChange = null;
            Strings.ownedLabel = null;
            Strings.ownerLabel = null;
            Strings.ownerPrefix = null;
            Strings.moneyLabel = null;
            Strings.playerLabel = null;
            Strings.pointsLabel = null;
            Strings.priceLabel = null;
            Strings.rankPrefix = null;
            Strings.rentLabel = null;
            Strings.roundSuffix = null;
            Strings.scoreLabel = null;
            Strings.secondStatLabel = null;
            Strings.separator = null;
            Strings.roomPrefix = null;
            Strings.staminaLabel = null;
            Strings.statusDraw = null;
            Strings.statusLabel = null;
            Strings.statusLose = null;
            Strings.statusWin = null;
            Strings.suffix = null;
            Strings.teamPrefix = null;
            Strings.timeLabel = null;
            Strings.toText = null;
            Strings.turnSuffix = null;
            Strings.typeLabel10 = null;
            Strings.typeLabel20 = null;
            Strings.typeLabel30 = null;
            Strings.typeLabel50 = null;
            Strings.typePrefix = null;
            Strings.unitSuffix = null;
            Strings.userPlaceholder = null;
            Strings.valueLabel = null;
            Strings.valueSuffix = null;
            Strings.versus = null;
            Strings.arrowLabels = null;
            Strings.bonusLabels = null;
            Strings.detailLabels = null;
            Strings.errors = null;
            Strings.userNameMissing = null;
            Strings.passwordMissing = null;
            Strings.farmLabels = null;
            Strings.groupLabels = null;
            Strings.handNames = null;
            Strings.labelTexts = null;
            Strings.levelTitles = null;
            Strings.menuLabels = null;
            Strings.loadingPlaceNames = null;
            Strings.optionLabels = null;
            Strings.poseLabels = null;
            Strings.placeNames = null;
            Strings.priceLabels = null;
            Strings.rankLabels = null;
            Strings.roomNames = null;
            Strings.roomNamesAlt = null;
            Strings.sideNames = null;
            Strings.slotOptions = null;
            Strings.statLabels = null;
            Strings.tabNames = null;
            Strings.texts = null;
            Strings.useItemConfirms = null;
            Strings.drawCardLabel = null;
            Strings.eatLabel = null;
            Strings.discardLabel = null;
            Strings.setLabel = null;
            Strings.layDownLabel = null;
            Strings.skipLabel = null;
            Strings.deckLabel = null;
            Strings.eatMessage = null;
            Strings.notSetMessage = null;
            Strings.eatPickMessage = null;
            Strings.discardPickMessage = null;
            Strings.keepEatenMessage = null;
            Strings.noSetMessage = null;
            Strings.allSetMessage = null;
            Strings.sendFailedMessage = null;
            break;
        case 8: // class game.Nothing.SplashScreen
            SplashScreen.instance = null;
            // The three logo images are dropped together with finished, which returns to false.
            // After this case a check on SplashScreen.finished reads as not finished.
            SplashScreen.logoCorner = null;
            SplashScreen.logoBottom = null;
            SplashScreen.logoCenter = null;
            SplashScreen.finished = false;
            break;
        case 9: // class game.Nothing.BaseScreen
            // The icon, tile and title images become null, and the line height, scroll offset,
            // margin, item count and label width return to 0.
            BaseScreen.lineHeight = 0;
            BaseScreen.iconNormal = null;
            BaseScreen.backgroundBuffer = null;
            BaseScreen.iconDisabled = null;
            BaseScreen.tileImage = null;
            BaseScreen.iconFocus = null;
            BaseScreen.titleImage = null;
            BaseScreen.titleBadge = null;
            BaseScreen.unreadCount = 0;
            BaseScreen.itemMargin = 0;
            BaseScreen.itemCount = 0;
            BaseScreen.listRowHeight = 0;
            break;
        case 10: // class game.Nothing.ItemGridScreen
            ItemGridScreen.instance = null;
            ItemGridScreen.labels = null;
            // Grid geometry drops to 0. With columns 4 and rows 3 a cell total of columns * rows
            // is 12 before the reset and 0 after it, and any division by columns or cellSize would
            // throw ArithmeticException until they are set again.
            ItemGridScreen.columns = 0;
            ItemGridScreen.rows = 0;
            ItemGridScreen.gridX = 0;
            ItemGridScreen.gridY = 0;
            ItemGridScreen.gridWidth = 0;
            ItemGridScreen.gridHeight = 0;
            ItemGridScreen.pageCount = 0;
            ItemGridScreen.pageIndex = 0;
            ItemGridScreen.cellSize = 0;
            ItemGridScreen.visibleRows = 0;
            ItemGridScreen.rowSpacing = 0;
            ItemGridScreen.cursor = 0;
            // inEditMode returns to false and cursor to 0, so the grid's edit state is off and the
            // cursor at 0 when the screen is next used without set-up.
            ItemGridScreen.inEditMode = false;
            ItemGridScreen.value = 0;
            ItemGridScreen.shortGridOffset = 0;
            ItemGridScreen.messages = null;
            // Dropping previousScreen removes ItemGridScreen's static link to the screen stored
            // there. dirty going back to false means any pending-change flag is lost.
            ItemGridScreen.previousScreen = null;
            ItemGridScreen.dirty = false;
            ItemGridScreen.popupWidth = 0;
            ItemGridScreen.valuePopupHeight = 0;
            ItemGridScreen.valueText = null;
            break;
        case 11: // class game.Nothing.ItemListScreen
            ItemListScreen.instance = null;
            break;
        case 12: // class game.Nothing.ServerMessageHandler
            ServerMessageHandler.instance = null;
            break;
        case 13: // class game.Nothing.GameMessageHandler
            GameMessageHandler.instance = null;
            // This gameScreen static belongs to GameMessageHandler and is cleared only here.
            // GameScreen.instance is cleared in case 1, so the two cases are needed together to
            // drop both references.
            GameMessageHandler.gameScreen = null;
            break;
        case 14: // class game.Nothing.PacketHandler2
            PacketHandler2.instance = null;
            break;
        case 15: // class game.Nothing.NetSender
            NetSender.instance = null;
            break;
        case 16: // class game.Nothing.GridScreen
            GridScreen.instance = null;
            GridScreen.itemImage = null;
            GridScreen.sprites = null;
            // GridScreen keeps two parallel scroll sets, one for Y and one for X, each with
            // target, remainder, delta and maximum, plus the current scrollX and scrollY. All ten
            // become 0, which puts the view back at 0,0.
            GridScreen.targetScrollY = 0;
            GridScreen.scrollRemainderY = 0;
            GridScreen.deltaY = 0;
            GridScreen.maxScrollY = 0;
            GridScreen.targetScrollX = 0;
            GridScreen.scrollRemainderX = 0;
            GridScreen.deltaX = 0;
            GridScreen.maxScrollX = 0;
            GridScreen.scrollX = 0;
            GridScreen.scrollY = 0;
            GridScreen.legacyMode = false;
            GridScreen.effects = null;
            GridScreen.cursorImage = null;
            GridScreen.animatedCursor = null;
            break;
        case 17: // class game.Nothing.KeySequenceScreen
            KeySequenceScreen.instance = null;
            break;
        case 18: // class game.Nothing.PagedScreen
            PagedScreen.instance = null;
            // statusBar and panelX are reset along with instance, so a panel position derived from
            // panelX starts from 0.
            PagedScreen.statusBar = null;
            PagedScreen.panelX = 0;
            break;
        case 19: // class game.Nothing.ScrollMenu
            // ScrollMenu has no instance field reset in this case. Only the skin, the close action
            // and the icon id table become null.
            ScrollMenu.menuSkin = null;
            ScrollMenu.closeAction = null;
            ScrollMenu.iconIds = null;
            break;
        case 20: // class game.Nothing.GameMap
            // Clears about forty GameMap fields, including the hasBonus flag, which returns to
            // false. Any new GameMap static field must be added to this list to be part of the
            // reset.
            GameMap.currentLevel = 0;
            GameMap.tileSet = null;
            GameMap.tiles = null;
            GameMap.cellTypes = null;
            // mapWidth, mapHeight and tileSize all become 0. A pixel width computed as mapWidth *
            // tileSize, for example 40 * 16 = 640, reads 0 after this case.
            GameMap.mapWidth = 0;
            GameMap.mapHeight = 0;
            GameMap.levelStyles = null;
            GameMap.projectiles = null;
            GameMap.tileSize = 0;
            GameMap.timeOfDay = 0;
            GameMap.weatherKind = 0;
            GameMap.actors = null;
            GameMap.effects = null;
            GameMap.background = null;
            GameMap.foreground = null;
            GameMap.variant = 0;
            GameMap.decor = null;
            GameMap.particles = null;
            GameMap.palette = null;
            // selectedActor, cursor and the other reference fields in this case become null, so
            // code that dereferences them before the map is set up again throws
            // NullPointerException.
            GameMap.selectedActor = null;
            GameMap.menuCommand = null;
            GameMap.shadowImage = null;
            GameMap.cursorSheet = null;
            GameMap.scrollX = 0;
            GameMap.scrollY = 0;
            GameMap.bgColor = 0;
            GameMap.bgColors = null;
            GameMap.cursor = null;
            GameMap.effectsLayer = null;
            GameMap.timedEvents = null;
            GameMap.lastTimeOfDay = 0;
            GameMap.travelEffect = null;
            GameMap.lastLevelStyle = 0;
            GameMap.lockedLevel = 0;
            GameMap.cursorTransform = 0;
            GameMap.pathLength = 0;
            GameMap.actorRange = 0;
            GameMap.animFrame = 0;
            GameMap.pendingTarget = 0;
            GameMap.lastAction = 0;
            GameMap.hasBonus = false;
            GameMap.offers = null;
            GameMap.shopSlots = null;
            break;
        case 21: // class game.Nothing.NetworkSender
            NetworkSender.instance = null;
            break;
        case 22: // class game.Nothing.Enemy
            // Only the default range is reset for Enemy, so it reads 0 until cinitclone runs.
            Enemy.defaultRange = 0;
            break;
        case 23: // class game.Nothing.Popup
            // visible goes to false together with instance, so a check on Popup.visible after the
            // reset reports no popup showing.
            Popup.instance = null;
            Popup.visible = false;
            break;
        case 24: // class game.Nothing.MenuScreen
            // current, cache and instance go to null and checksum and level to 0. A cached menu is
            // dropped, and any comparison against the old checksum no longer matches unless that
            // checksum was 0.
            MenuScreen.instance = null;
            MenuScreen.current = null;
            MenuScreen.cache = null;
            MenuScreen.checksum = 0;
            MenuScreen.level = 0;
            break;
        case 25: // class game.Nothing.Tooltip
            Tooltip.instance = null;
            break;
        case 26: // class game.Nothing.Constants
            // The screen and layout measures all read 0 until they
            // are assigned again. Any layout arithmetic that divides by them in between would
            // throw ArithmeticException.
            Constants.scale = 0;
            Constants.pixelScale = 0;
            Constants.fontHeight = 0;
            Constants.lineSpacing = 0;
            Constants.margin = 0;
            Constants.padding = 0;
            Constants.sheetScale = 0;
            Constants.dragThreshold = 0;
            Constants.playerCount = 0;
            Constants.textHeight = 0;
            Constants.lineHeight = 0;
            Constants.smallLineHeight = 0;
            Constants.baseSize = 0;
            Constants.fontAdjust = 0;
            Constants.topMargin = 0;
            Constants.inset = 0;
            Constants.rowSpacing = 0;
            break;
        case 27: // class game.Nothing.TileGrid
            // Only the presets reference is cleared for TileGrid. Whatever else the class holds
            // keeps its value.
            TileGrid.presets = null;
            break;
        case 28: // class game.Nothing.Effects
            Effects.instance = null;
            break;
        case 29: // class game.Nothing.ChatLog
            // ChatLog has no instance field reset here. The six values are all scroll and line
            // measures, and a zero lineHeight makes any row count divided by it throw
            // ArithmeticException until it is set.
            ChatLog.scrollPos = 0;
            ChatLog.scrollRemainder = 0;
            ChatLog.scrollDelta = 0;
            ChatLog.lineHeight = 0;
            ChatLog.scrollOffset = 0;
            ChatLog.maxScroll = 0;
            break;
        case 30: // class game.Nothing.AvatarSettings
            // loaded and hasBadge both go to false with instance, so a test of
            // AvatarSettings.loaded after the reset reports nothing loaded.
            AvatarSettings.instance = null;
            AvatarSettings.loaded = false;
            AvatarSettings.hasBadge = false;
            break;
        case 31: // class game.Nothing.ProjectileEffect
            // direction, phase and stopPoint are reset together with active and hitSent, which
            // both become false. A new effect does not inherit the previous one's hit state.
            ProjectileEffect.direction = 0;
            ProjectileEffect.phase = 0;
            ProjectileEffect.stopPoint = null;
            ProjectileEffect.active = false;
            ProjectileEffect.hitSent = false;
            break;
        case 32: // class game.Nothing.TextPopup
            TextPopup.instance = null;
            break;
        case 33: // class game.Nothing.MonsterSprite
            // Only shadowImages is cleared for MonsterSprite.
            MonsterSprite.shadowImages = null;
            break;
        case 34: // class game.Nothing.Saver
            // No field is written for Saver, so clears(34) changes nothing. It does not touch the
            // class, so it does not trigger class initialization either, and whatever static state
            // Saver holds survives.
            break;
        case 35: // class game.Nothing.Controller
            Controller.instance = null;
            break;
        case 36: // class game.Nothing.ActorSprite
            // instanceCount restarts at 0, so counting from code that increments it begins again
            // from 0, and homePoint loses its reference.
            ActorSprite.instanceCount = 0;
            ActorSprite.homePoint = null;
            break;
        case 37: // class game.Nothing.ProjectileSprite
            // ProjectileSprite keeps its own instanceCount, separate from
            // ActorSprite.instanceCount in case 36. Both counters have to be cleared to restart
            // both.
            ProjectileSprite.targetPoint = null;
            ProjectileSprite.homePoint = null;
            ProjectileSprite.instanceCount = 0;
            ProjectileSprite.defaultSpeed = 0;
            ProjectileSprite.targetId = 0;
            break;
        case 38: // class game.Nothing.Dialog
            Dialog.instance = null;
            break;
        case 39: // class game.Nothing.SplashScreen2
            SplashScreen2.instance = null;
            // frameCounter goes back to 0 and logo to null, so a splash animation keyed on
            // frameCounter would start from its first frame.
            SplashScreen2.frameCounter = 0;
            SplashScreen2.logo = null;
            break;
        case 40: // class game.Nothing.Painter
            // highlightMode becomes 0, and the nine table references, from objects through
            // itemDefs, become null together.
            Painter.highlightMode = 0;
            Painter.objects = null;
            Painter.templates = null;
            Painter.frames = null;
            Painter.sheets = null;
            Painter.animations = null;
            Painter.units = null;
            Painter.records = null;
            Painter.buildings = null;
            Painter.itemDefs = null;
            break;
        case 41: // class game.Nothing.GameUtils
            // The random source and the three lookup tables all become null. Any call that reads
            // GameUtils.sineTable or GameUtils.random between this reset and the next assignment
            // gets null.
            GameUtils.random = null;
            GameUtils.sineTable = null;
            GameUtils.cosTable = null;
            GameUtils.tanRatioTable = null;
            break;
        case 42: // class game.Nothing.PacketHandler3
            PacketHandler3.instance = null;
            break;
        case 43: // class game.Nothing.Walker
            // Walker has one field reset, mirroredFacing, which returns to 0.
            Walker.mirroredFacing = 0;
            break;
        case 44: // class game.Nothing.SelectionToggle
            SelectionToggle.ignoredActors = null;
            break;
        case 45: // class game.Nothing.ItemListScreen2
            ItemListScreen2.instance = null;
            // cellWidth and cellHeight go to 0 with instance, so cell positions computed from them
            // collapse to 0 until set-up runs.
            ItemListScreen2.cellWidth = 0;
            ItemListScreen2.cellHeight = 0;
            break;
        case 46: // class game.Nothing.GameSelectMenu
            GameSelectMenu.instance = null;
            // worldEntryStage, itemCount, rowHeight and startY become 0, and menuBarReady and
            // inputLocked become false, so input is not locked after the reset.
            GameSelectMenu.worldEntryStage = 0;
            GameSelectMenu.itemCount = 0;
            GameSelectMenu.rowHeight = 0;
            GameSelectMenu.startY = 0;
            GameSelectMenu.menuBarReady = false;
            GameSelectMenu.inputLocked = false;
            break;
        case 47: // class game.Nothing.ScrollLayout
            // ScrollLayout's two scroll values return to 0. Director.scrollLayout is a separate
            // reference cleared in case 57.
            ScrollLayout.scrollY = 0;
            ScrollLayout.scrollLimit = 0;
            break;
        case 48: // class game.Nothing.NetworkTimer
            // NetworkTimer has no static fields to reset.
            break;
        case 49: // class game.Nothing.BuildingTypes
            // picturesLeft and version become 0 and eight table references become null. A version
            // compare against a stored nonzero version will differ after this case.
            BuildingTypes.picturesLeft = 0;
            BuildingTypes.frames = null;
            BuildingTypes.version = 0;
            BuildingTypes.frameImages = null;
            BuildingTypes.defs = null;
            BuildingTypes.types = null;
            BuildingTypes.spriteDefs = null;
            BuildingTypes.itemList = null;
            BuildingTypes.characters = null;
            BuildingTypes.routes = null;
            break;
        case 50: // no class registers 50
            break;
        case 51: // class game.Nothing.GamePacketHandler
            GamePacketHandler.instance = null;
            break;
        case 52: // class game.Nothing.CardRules
            // CardRules has no static fields to reset.
            break;
        // The GamePacketHandler case above resets instance only. The Resource case below writes
        // nothing, so clears(53) leaves Resource as it was.
        case 53: // class game.Nothing.Resource
            break;
        case 54: // class game.Nothing.CityScreen
            // levelIndex, areaIndex, selectedLevel and the other counters go to 0, the byte fields
            // flagByte and spareByte go to 0, and the images, overlays and entry lists become
            // null.
            CityScreen.instance = null;
            CityScreen.levelIndex = 0;
            CityScreen.areaIndex = 0;
            CityScreen.icon = null;
            CityScreen.symbolSheet = null;
            CityScreen.pendingMode = 0;
            CityScreen.currentActor = null;
            CityScreen.pendingPage = 0;
            CityScreen.barImage = null;
            CityScreen.overlays = null;
            CityScreen.lastActorId = 0;
            CityScreen.menuEntries = null;
            CityScreen.extraEntries = null;
            CityScreen.selectedLevel = 0;
            CityScreen.dirOrder = null;
            CityScreen.flagByte = 0;
            CityScreen.spareByte = 0;
            CityScreen.markerIds = null;
            CityScreen.counterValue = 0;
            break;
        case 55: // class game.Nothing.ChapterListScreen
            // scrollTarget, scrollY, scrollRemainder, viewHeight, scrollDelta, maxScroll and the
            // origin all become 0. A maxScroll of 0 allows no scrolling until the list is measured
            // again.
            ChapterListScreen.instance = null;
            ChapterListScreen.scrollTarget = 0;
            ChapterListScreen.scrollY = 0;
            ChapterListScreen.scrollRemainder = 0;
            ChapterListScreen.viewHeight = 0;
            ChapterListScreen.scrollDelta = 0;
            ChapterListScreen.maxScroll = 0;
            ChapterListScreen.originX = 0;
            ChapterListScreen.originY = 0;
            break;
        case 56: // class game.Nothing.BoardView
            // BoardView has no instance field reset. Its three flags, slideEnabled, flipped and
            // lost, all return to false.
            BoardView.slideEnabled = false;
            BoardView.flipped = false;
            BoardView.lost = false;
            break;
        case 57: // class game.Nothing.main.Director
            // Drops the public references to the canvas, screens, fonts, dialogs, HUD and map, and
            // clears every running, paused and option flag. Once this case runs, none of those
            // objects is reachable through Director's public statics.
            Director.infoPos = null;
            Director.running = false;
            Director.nameFont = null;
            Director.labelFont = null;
            Director.canvas = null;
            Director.paused = false;
            Director.layoutDirty = false;
            Director.touchEnabled = false;
            Director.screenWidth = 0;
            Director.screenHeight = 0;
            Director.frameCount = 0;
            Director.centerX = 0;
            Director.centerY = 0;
            Director.softKeyHeight = 0;
            Director.screenClass = 0;
            Director.topOffset = 0;
            Director.pointerX = 0;
            Director.pointerY = 0;
            Director.pointerDown = false;
            Director.currentScreen = null;
            Director.numberFont = null;
            Director.timerFont = null;
            Director.hudFont = null;
            Director.keysHeld = null;
            Director.tableBottom = 0;
            Director.font = null;
            Director.smallFont = null;
            Director.largeFont = null;
            Director.keysLatched = null;
            Director.keysTyped = null;
            Director.overlayScreen = null;
            Director.menu = null;
            Director.pointerPressed = false;
            Director.pointerReleased = false;
            Director.tapped = false;
            Director.pointerDragged = false;
            Director.badgeEnabled = false;
            Director.pressX = 0;
            Director.popup = null;
            Director.dialog = null;
            Director.background = null;
            Director.inputDialog = null;
            Director.activeDialog = null;
            Director.hud = null;
            Director.scrollLayout = null;
            Director.pendingMessages = null;
            Director.gameMap = null;
            Director.layers = null;
            Director.audio = null;
            Director.cameraMode = 0;
            Director.loadState = 0;
            Director.menuEnabled = false;
            Director.stateCode = 0;
            Director.menuState = 0;
            Director.busyFlag = 0;
            Director.refreshFlag = 0;
            break;
        case 58: // class game.Nothing.main.GameMidlet
            // Clears GameMidlet's own display, player and table references. These are separate
            // from the Director statics reset in case 57, so resetting one class leaves the
            // other's references in place.
            GameMidlet.instance = null;
            GameMidlet.display = null;
            GameMidlet.player = null;
            // state returns to 0. The remaining player, stats, exchange and entry references all
            // become null in this case.
            GameMidlet.state = 0;
            GameMidlet.newAvatar = null;
            GameMidlet.playerStats = null;
            GameMidlet.exchangeItems = null;
            GameMidlet.providerId = null;
            GameMidlet.sectionSources = null;
            GameMidlet.entryNames = null;
            GameMidlet.entryDetails = null;
            GameMidlet.entryValues = null;
            break;
        case 59: // class game.Nothing.Sound
            // Sound's case writes no field, so clears(59) leaves any Sound statics untouched.
            // Director.audio, cleared in case 57, is a separate reference.
            break;
        case 60: // no class registers 60 (the world is GameMap, case 20)
            break;
        case 61: // class game.Nothing.Rope
            // baseLimit becomes 0 and colors null, so a limit derived from baseLimit reads 0 until
            // it is set again.
            Rope.baseLimit = 0;
            Rope.colors = null;
            break;
        case 62: // class game.Nothing.Enemy2
            // hunting and notified become false, target null, and count and targetId 0, so Enemy2
            // starts with no target.
            Enemy2.hunting = false;
            Enemy2.notified = false;
            Enemy2.target = null;
            Enemy2.count = 0;
            Enemy2.targetId = 0;
            break;
        case 63: // class game.Nothing.InputScreen
            // inputOpen becomes false with instance, so a check on InputScreen.inputOpen reports
            // no open input after the reset.
            InputScreen.instance = null;
            InputScreen.inputOpen = false;
            break;
        case 64: // class game.Nothing.FriendListScreen
            // The friend list, items, cache and key references become null, pendingAction 0 and
            // loaded false, so a loaded check forces a fresh load if code branches on it.
            FriendListScreen.instance = null;
            FriendListScreen.friendList = null;
            FriendListScreen.items = null;
            FriendListScreen.pendingAction = 0;
            FriendListScreen.loaded = false;
            FriendListScreen.friendListKey = null;
            FriendListScreen.cache = null;
            break;
        case 65: // class game.Nothing.MessagePanel
            // The scroll target, position, remainder, step, limit and bounce all become 0, and
            // lineGapStatic also becomes 0.
            MessagePanel.instance = null;
            MessagePanel.lineGapStatic = 0;
            MessagePanel.scrollTarget = 0;
            MessagePanel.scrollPos = 0;
            MessagePanel.scrollRemainder = 0;
            MessagePanel.scrollStep = 0;
            MessagePanel.maxScroll = 0;
            MessagePanel.bounce = 0;
            break;
        case 66: // class game.Nothing.ResourceArchive
            ResourceArchive.instance = null;
            break;
        case 67: // class game.Nothing.NetworkSender2
            NetworkSender2.instance = null;
            break;
        case 68: // class game.Nothing.SpeechBubble
            // cornerSize returns to 0, and the corner and arrow references become null.
            SpeechBubble.cornerSize = 0;
            SpeechBubble.corners = null;
            SpeechBubble.arrows = null;
            break;
        case 69: // class game.Nothing.MenuScreen2
            // MenuScreen2 has one flag reset. initialized reads false afterwards, so code that
            // tests it sees the class as not set up.
            MenuScreen2.initialized = false;
            break;
        case 70: // class game.Nothing.Camera
            // scrollStep and tileSizePx become 0 and locked false. Director.cameraMode, reset in
            // case 57, is separate.
            Camera.instance = null;
            Camera.scrollStep = 0;
            Camera.tileSizePx = 0;
            Camera.locked = false;
            break;
        case 71: // class game.Nothing.Builder
            // Builder has the longest reset after Strings, GameMap and Director. All of its ids
            // and sizes become 0, its sheets, images and lists become null, and canSteal becomes
            // false.
            Builder.instance = null;
            Builder.mode = 0;
            Builder.storedSeeds = null;
            Builder.plots = null;
            Builder.units = null;
            Builder.records = null;
            Builder.upgrades = null;
            Builder.entries = null;
            Builder.seedOffers = null;
            Builder.entrance = null;
            Builder.anchor = null;
            Builder.center = null;
            Builder.stallSpots = null;
            Builder.nestSpots = null;
            Builder.statusIcons = null;
            Builder.statusSprites = null;
            Builder.iconSheet = null;
            Builder.markerSheet = null;
            Builder.bowlSheet = null;
            Builder.feederSheet = null;
            Builder.ownerId = 0;
            Builder.activeId = 0;
            Builder.itemSheet = null;
            Builder.tabSheet = null;
            Builder.houseImage = null;
            Builder.buttonImage = null;
            Builder.selectedId = 0;
            Builder.pendingId = 0;
            Builder.lotWidth = 0;
            Builder.lotOffset = 0;
            Builder.pondWidth = 0;
            Builder.currentPlot = 0;
            Builder.messages = null;
            Builder.selectedTile = null;
            Builder.canSteal = false;
            Builder.selectedItem = 0;
            Builder.itemFrame = 0;
            break;
        case 72: // class game.Nothing.Hud
            Hud.instance = null;
            break;
        case 73: // class game.Nothing.ShopScreen
            ShopScreen.instance = null;
            break;
        case 74: // class game.Nothing.MapActor
            // The three fields reset here are the same ones that cinitclones(74) sets up through
            // initTables.
            MapActor.badgeSheet = null;
            MapActor.frameTable = null;
            MapActor.offsetTable = null;
            break;
        case 75: // class game.Nothing.ItemGridScreen2
            // cursorMode becomes 0 and the tile set and two icons become null, along with
            // instance.
            ItemGridScreen2.instance = null;
            ItemGridScreen2.cursorMode = 0;
            ItemGridScreen2.tileSet = null;
            ItemGridScreen2.lockIcon = null;
            ItemGridScreen2.playIcon = null;
            break;
        case 76: // class game.Nothing.Element
            // Element has one field reset, scale, which becomes 0. Anything divided by it in
            // between would throw ArithmeticException.
            Element.scale = 0;
            break;
        case 77: // class game.Nothing.ItemSelectScreen
            // targetScroll, scrollX, scrollVelocity and scrollDelta all become 0, and arrowIcons
            // becomes null.
            ItemSelectScreen.instance = null;
            ItemSelectScreen.targetScroll = 0;
            ItemSelectScreen.scrollX = 0;
            ItemSelectScreen.scrollVelocity = 0;
            ItemSelectScreen.scrollDelta = 0;
            ItemSelectScreen.arrowIcons = null;
            break;
        case 78: // class game.Nothing.TownEditor
            // TownEditor has one field reset, tileThreshold, which becomes 0.
            TownEditor.tileThreshold = 0;
            break;
        case 79: // class game.Nothing.InventoryScreen
            // The room image, stat icons and room name become null together with instance.
            InventoryScreen.instance = null;
            InventoryScreen.roomImage = null;
            InventoryScreen.statIcons = null;
            InventoryScreen.roomName = null;
            break;
        case 80: // no class registers 80
            break;
        case 81: // class game.Nothing.ListPanel
            // The color tables, arrows and instance become null, and fontHeight becomes 0.
            ListPanel.instance = null;
            ListPanel.colors = null;
            ListPanel.tabColors = null;
            ListPanel.leftArrows = null;
            ListPanel.fontHeight = 0;
            ListPanel.upArrow = null;
            break;
        case 82: // class game.Nothing.ChoiceDialog
            // The ChoiceDialog case below resets instance only. The WheelScreen case, number 84,
            // does the same.
            ChoiceDialog.instance = null;
            break;
        case 83: // class game.Nothing.GomokuScreen
            // Empties the board reference, restarts the move count at 0 and clears the instance.
            GomokuScreen.board = null;
            GomokuScreen.moveCount = 0;
            GomokuScreen.instance = null;
            break;
        case 84: // class game.Nothing.WheelScreen
            WheelScreen.instance = null;
            break;
        }
    }

}
