package a;

import game.Nothing.PacketHandler;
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
import game.Nothing.Unit;
import game.Nothing.Timer;
import game.Nothing.Dialog;
import game.Nothing.Table;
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
import game.Nothing.TileSet;
import game.Nothing.GamePacketHandler;
import game.Nothing.Resource;
import game.Nothing.CityScreen;
import game.Nothing.ChapterListScreen;
import game.Nothing.MessageDialog;
import game.Nothing.BoardView;
import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import game.Nothing.Sound;
import game.Nothing.World;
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
import game.Nothing.Mission;
import game.Nothing.ListPanel;
import game.Nothing.ChoiceDialog;
import game.Nothing.GomokuScreen;
import game.Nothing.MenuItemBase;
import game.Nothing.MapObject;
import game.Nothing.WheelScreen;
import game.Nothing.SymbolSheet;
import game.Nothing.Rules;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.Stack;

/**
 * Holds one shared list of registered class indices and two dispatch tables keyed by the same
 * index. cinitclones runs a class's static set-up and clears resets its static fields. Any class
 * added here needs a case with the same number in both switches, or one of the two operations
 * silently does nothing for it.
 */
public final class Static extends Stack {
    /**
     * Shared by every instance and filled by regClass in call order. A Vector allows duplicates,
     * so an index registered twice is stored twice.
     */
    private static Vector statics = new Vector();
    /**
     * Appends the index as given, with no range or duplicate check. An index with no case in
     * either switch is kept in the list, but both methods then fall to their empty default for it.
     */
    public static void regClass(int classindex) {
        // Wrapped in an Integer because a Vector holds objects only. Vector.addElement is
        // synchronized, so calls from several threads cannot corrupt the list, but their relative
        // order is not fixed.
        statics.addElement(new Integer(classindex));
    }


    /**
     * These private fields belong to this object. Neither cinitclones nor clears reads or writes
     * them; both switches act only on the static fields of the other classes.
     */
    private PacketHandler packetHandler;
    private GameScreen gameScreen;
    private BoardView boardView;
    private SymbolSheet symbolSheet1;
    private SymbolSheet symbolSheet2;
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
     * text1 to text246 are fields of this object. They are separate from Strings.field1 to
     * Strings.field269, which clears(7) sets to null.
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
    private Table table;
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
    private TileSet tileSet;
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
    private GameMap gameMap;
    private ScrollLayout scrollLayout;
    private Rules rules;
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
    private GameMidlet midlet;
    private MapActor mapActor2;
    private ByteFlags byteFlags;
    private Vector list33;
    private Display display;
    private Sound sound;
    private int int126;
    private World world;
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
    private Mission mission;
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
     * Passes the shared statics Vector itself, not a copy made here. Indices registered after
     * construction are added to that same object.
     */
    public Static() {
        super(statics);
    }

    // Runs the static initializer of the class registered under the given index.
    public final void cinitclones(int classindex) {
        // Java matches case labels by value, so putting default first changes nothing. A negative
        // index or one above 83 reaches it and returns without doing anything.
        switch (classindex) {
        default:
            break;
        // The numbers 0 to 83 must stay in step with the labels in clears and with the indices
        // callers pass to regClass. Renumbering one place without the others runs one class's
        // set-up against another class's reset.
        case 0: // class game.Nothing.PacketHandler
            PacketHandler.cinitclone();
            break;
        case 1: // class game.Nothing.GameScreen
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
            SplashScreen.cinitclone();
            break;
        case 9: // class game.Nothing.BaseScreen
            BaseScreen.cinitclone();
            break;
        case 10: // class game.Nothing.ItemGridScreen
            ItemGridScreen.cinitclone();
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
        case 36: // class game.Nothing.Unit
            Unit.cinitclone();
            break;
        case 37: // class game.Nothing.Timer
            Timer.cinitclone();
            break;
        case 38: // class game.Nothing.Dialog
            Dialog.cinitclone();
            break;
        case 39: // class game.Nothing.Table
            Table.cinitclone();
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
            SelectionToggle.cinitclone();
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
        case 50: // class game.Nothing.TileSet
            TileSet.cinitclone();
            break;
        case 51: // class game.Nothing.GamePacketHandler
            GamePacketHandler.cinitclone();
            break;
        case 52: // class game.Nothing.Resource
            Resource.cinitclone();
            break;
        case 53: // class game.Nothing.CityScreen
            CityScreen.cinitclone();
            break;
        case 54: // class game.Nothing.ChapterListScreen
            ChapterListScreen.cinitclone();
            break;
        case 55: // class game.Nothing.BoardView
            BoardView.cinitclone();
            break;
        case 56: // class game.Nothing.main.Director
            Director.cinitclone();
            break;
        case 57: // class game.Nothing.main.GameMidlet
            GameMidlet.cinitclone();
            break;
        case 58: // class game.Nothing.Sound
            Sound.cinitclone();
            break;
        case 59: // class game.Nothing.World
            World.cinitclone();
            break;
        case 60: // class game.Nothing.Rope
            Rope.cinitclone();
            break;
        case 61: // class game.Nothing.Enemy2
            Enemy2.cinitclone();
            break;
        case 62: // class game.Nothing.InputScreen
            InputScreen.cinitclone();
            break;
        case 63: // class game.Nothing.FriendListScreen
            FriendListScreen.cinitclone();
            break;
        case 64: // class game.Nothing.MessagePanel
            MessagePanel.cinitclone();
            break;
        case 65: // class game.Nothing.ResourceArchive
            ResourceArchive.cinitclone();
            break;
        case 66: // class game.Nothing.NetworkSender2
            NetworkSender2.cinitclone();
            break;
        case 67: // class game.Nothing.SpeechBubble
            SpeechBubble.cinitclone();
            break;
        case 68: // class game.Nothing.MenuScreen2
            MenuScreen2.cinitclone();
            break;
        case 69: // class game.Nothing.Camera
            Camera.cinitclone();
            break;
        case 70: // class game.Nothing.Builder
            Builder.cinitclone();
            break;
        case 71: // class game.Nothing.Hud
            Hud.cinitclone();
            break;
        case 72: // class game.Nothing.ShopScreen
            ShopScreen.cinitclone();
            break;
        case 73: // class game.Nothing.MapActor
            MapActor.cinitclone();
            break;
        case 74: // class game.Nothing.ItemGridScreen2
            ItemGridScreen2.cinitclone();
            break;
        case 75: // class game.Nothing.Element
            Element.cinitclone();
            break;
        case 76: // class game.Nothing.ItemSelectScreen
            ItemSelectScreen.cinitclone();
            break;
        case 77: // class game.Nothing.TownEditor
            TownEditor.cinitclone();
            break;
        case 78: // class game.Nothing.InventoryScreen
            InventoryScreen.cinitclone();
            break;
        case 79: // class game.Nothing.Mission
            Mission.cinitclone();
            break;
        case 80: // class game.Nothing.ListPanel
            ListPanel.cinitclone();
            break;
        case 81: // class game.Nothing.ChoiceDialog
            ChoiceDialog.cinitclone();
            break;
        case 82: // class game.Nothing.GomokuScreen
            GomokuScreen.cinitclone();
            break;
        case 83: // class game.Nothing.WheelScreen
            WheelScreen.cinitclone();
            break;
        }
    }

    // Resets the static fields of the class registered under the given index.
    public final void clears(int classindex) {
        // Each field is set to its Java default: null, 0, 0L or false. These are the values a
        // static field holds before any initializer assigns it. Static fields not named in a case
        // keep their current values across a reset.
        switch (classindex) {
        default:
            break;
        case 0: // class game.Nothing.PacketHandler
            // Only the instance reference is cleared here. Any other static state in PacketHandler
            // survives the reset.
            PacketHandler.instance = null;
            break;
        case 1: // class game.Nothing.GameScreen
            // Only instance2 and board are reset for GameScreen. A new static field added to
            // GameScreen also needs a line here, or it keeps its old value.
            GameScreen.instance2 = null;
            GameScreen.board = null;
            break;
        case 2: // class game.Nothing.EffectLayer
            EffectLayer.sharedA = null;
            EffectLayer.sharedB = null;
            break;
        case 3: // class game.Nothing.MatchScene
            MatchScene.instance = null;
            // The flags go back to false and the counters, times and sizes to zero. Until
            // something assigns them again, code reading tileWidth, tileHeight or maxPlayers sees
            // 0, so a division by any of them would throw ArithmeticException.
            MatchScene.isOver = false;
            MatchScene.isPaused = false;
            MatchScene.isWaiting = false;
            MatchScene.players = null;
            MatchScene.power = 0;
            MatchScene.bullets = 0;
            MatchScene.currentPlayerId = 0;
            MatchScene.round = 0;
            MatchScene.localIndex = 0;
            // Both are written as 0L, the long zero literal.
            MatchScene.turnStartTime = 0L;
            MatchScene.currentTime = 0L;
            MatchScene.windSpeed = 0;
            MatchScene.countdown = 0;
            MatchScene.slotOrder = null;
            MatchScene.tileWidth = 0;
            MatchScene.tileHeight = 0;
            MatchScene.menu = null;
            MatchScene.fireCommand = null;
            MatchScene.hintCommand = null;
            MatchScene.chatCommand = null;
            MatchScene.waitHint = null;
            MatchScene.turnHint = null;
            MatchScene.endTurnCommand = null;
            MatchScene.leaveCommand = null;
            MatchScene.idleHint = null;
            MatchScene.playerImages = null;
            MatchScene.slotPositions = null;
            MatchScene.pendingEvents = null;
            MatchScene.starImage = null;
            MatchScene.maxPlayers = 0;
            MatchScene.startPositions = null;
            MatchScene.spawnPositions = null;
            MatchScene.bubble = null;
            break;
        case 4: // class game.Nothing.BitmapFont
            BitmapFont.fontNames = null;
            break;
        case 5: // class game.Nothing.LoadoutScreen
            LoadoutScreen.instance = null;
            break;
        case 6: // class game.Nothing.ProgressBar
            ProgressBar.instance = null;
            break;
        case 7: // class game.Nothing.Strings
            // All of Strings.field1 to field269 become null. Any read of one of them before it is
            // assigned again gets null, and a method call on that value throws
            // NullPointerException.
            Strings.field1 = null;
            Strings.field2 = null;
            Strings.field3 = null;
            Strings.field4 = null;
            Strings.field5 = null;
            Strings.field6 = null;
            Strings.field7 = null;
            Strings.field8 = null;
            Strings.field9 = null;
            Strings.field10 = null;
            Strings.field11 = null;
            Strings.field12 = null;
            Strings.field13 = null;
            Strings.field14 = null;
            Strings.field15 = null;
            Strings.field16 = null;
            Strings.field17 = null;
            Strings.field18 = null;
            Strings.field19 = null;
            Strings.field20 = null;
            Strings.field21 = null;
            Strings.field22 = null;
            Strings.field23 = null;
            Strings.field24 = null;
            Strings.field25 = null;
            Strings.field26 = null;
            Strings.field27 = null;
            Strings.field28 = null;
            Strings.field29 = null;
            Strings.field30 = null;
            Strings.field31 = null;
            Strings.field32 = null;
            Strings.field33 = null;
            Strings.field34 = null;
            Strings.field35 = null;
            Strings.field36 = null;
            Strings.field37 = null;
            Strings.field38 = null;
            Strings.field39 = null;
            Strings.field40 = null;
            Strings.field41 = null;
            Strings.field42 = null;
            Strings.field43 = null;
            Strings.field44 = null;
            Strings.field45 = null;
            Strings.field46 = null;
            Strings.field47 = null;
            Strings.field48 = null;
            Strings.field49 = null;
            Strings.field50 = null;
            Strings.field51 = null;
            Strings.field52 = null;
            Strings.field53 = null;
            Strings.field54 = null;
            Strings.field55 = null;
            Strings.field56 = null;
            Strings.field57 = null;
            Strings.field58 = null;
            Strings.field59 = null;
            Strings.field60 = null;
            Strings.field61 = null;
            Strings.field62 = null;
            Strings.field63 = null;
            Strings.field64 = null;
            Strings.field65 = null;
            Strings.field66 = null;
            Strings.field67 = null;
            Strings.field68 = null;
            Strings.field69 = null;
            Strings.field70 = null;
            Strings.field71 = null;
            Strings.field72 = null;
            Strings.field73 = null;
            Strings.field74 = null;
            Strings.field75 = null;
            Strings.field76 = null;
            Strings.field77 = null;
            Strings.field78 = null;
            Strings.field79 = null;
            Strings.field80 = null;
            Strings.field81 = null;
            Strings.field82 = null;
            Strings.field83 = null;
            Strings.field84 = null;
            Strings.field85 = null;
            Strings.field86 = null;
            Strings.field87 = null;
            Strings.field88 = null;
            Strings.field89 = null;
            Strings.field90 = null;
            Strings.field91 = null;
            Strings.field92 = null;
            Strings.field93 = null;
            Strings.field94 = null;
            Strings.field95 = null;
            Strings.field96 = null;
            Strings.field97 = null;
            Strings.field98 = null;
            Strings.field99 = null;
            Strings.field100 = null;
            Strings.field101 = null;
            Strings.field102 = null;
            Strings.field103 = null;
            Strings.field104 = null;
            Strings.field105 = null;
            Strings.field106 = null;
            Strings.field107 = null;
            Strings.field108 = null;
            Strings.field109 = null;
            Strings.field110 = null;
            Strings.field111 = null;
            Strings.field112 = null;
            Strings.field113 = null;
            Strings.field114 = null;
            Strings.field115 = null;
            Strings.field116 = null;
            Strings.field117 = null;
            Strings.field118 = null;
            Strings.field119 = null;
            Strings.field120 = null;
            Strings.field121 = null;
            Strings.field122 = null;
            Strings.field123 = null;
            Strings.field124 = null;
            Strings.field125 = null;
            Strings.field126 = null;
            Strings.field127 = null;
            Strings.field128 = null;
            Strings.field129 = null;
            Strings.field130 = null;
            Strings.field131 = null;
            Strings.field132 = null;
            Strings.field133 = null;
            Strings.field134 = null;
            Strings.field135 = null;
            Strings.field136 = null;
            Strings.field137 = null;
            Strings.field138 = null;
            Strings.field139 = null;
            Strings.field140 = null;
            Strings.field141 = null;
            Strings.field142 = null;
            Strings.field143 = null;
            Strings.field144 = null;
            Strings.field145 = null;
            Strings.field146 = null;
            Strings.field147 = null;
            Strings.field148 = null;
            Strings.field149 = null;
            Strings.field150 = null;
            Strings.field151 = null;
            Strings.field152 = null;
            Strings.field153 = null;
            Strings.field154 = null;
            Strings.field155 = null;
            Strings.field156 = null;
            Strings.field157 = null;
            Strings.field158 = null;
            Strings.field159 = null;
            Strings.field160 = null;
            Strings.field161 = null;
            Strings.field162 = null;
            Strings.field163 = null;
            Strings.field164 = null;
            Strings.field165 = null;
            Strings.field166 = null;
            Strings.field167 = null;
            Strings.field168 = null;
            Strings.field169 = null;
            Strings.field170 = null;
            Strings.field171 = null;
            Strings.field172 = null;
            Strings.field173 = null;
            Strings.field174 = null;
            Strings.field175 = null;
            Strings.field176 = null;
            Strings.field177 = null;
            Strings.field178 = null;
            Strings.field179 = null;
            Strings.field180 = null;
            Strings.field181 = null;
            Strings.field182 = null;
            Strings.field183 = null;
            Strings.field184 = null;
            Strings.field185 = null;
            Strings.field186 = null;
            Strings.field187 = null;
            Strings.field188 = null;
            Strings.field189 = null;
            Strings.field190 = null;
            Strings.field191 = null;
            Strings.field192 = null;
            Strings.field193 = null;
            Strings.field194 = null;
            Strings.field195 = null;
            Strings.field196 = null;
            Strings.field197 = null;
            Strings.field198 = null;
            Strings.field199 = null;
            Strings.field200 = null;
            Strings.field201 = null;
            Strings.field202 = null;
            Strings.field203 = null;
            Strings.field204 = null;
            Strings.field205 = null;
            Strings.field206 = null;
            Strings.field207 = null;
            Strings.field208 = null;
            Strings.field209 = null;
            Strings.field210 = null;
            Strings.field211 = null;
            Strings.field212 = null;
            Strings.field213 = null;
            Strings.field214 = null;
            Strings.field215 = null;
            Strings.field216 = null;
            Strings.field217 = null;
            Strings.field218 = null;
            Strings.field219 = null;
            Strings.field220 = null;
            Strings.field221 = null;
            Strings.field222 = null;
            Strings.field223 = null;
            Strings.field224 = null;
            Strings.field225 = null;
            Strings.field226 = null;
            Strings.field227 = null;
            Strings.field228 = null;
            Strings.field229 = null;
            Strings.field230 = null;
            Strings.field231 = null;
            Strings.field232 = null;
            Strings.field233 = null;
            Strings.field234 = null;
            Strings.field235 = null;
            Strings.field236 = null;
            Strings.field237 = null;
            Strings.field238 = null;
            Strings.field239 = null;
            Strings.field240 = null;
            Strings.field241 = null;
            Strings.field242 = null;
            Strings.field243 = null;
            Strings.field244 = null;
            Strings.field245 = null;
            Strings.field246 = null;
            Strings.field247 = null;
            Strings.field248 = null;
            Strings.field249 = null;
            Strings.field250 = null;
            Strings.field251 = null;
            Strings.field252 = null;
            Strings.field253 = null;
            Strings.field254 = null;
            Strings.field255 = null;
            Strings.field256 = null;
            Strings.field257 = null;
            Strings.field258 = null;
            Strings.field259 = null;
            Strings.field260 = null;
            Strings.field261 = null;
            Strings.field262 = null;
            Strings.field263 = null;
            Strings.field264 = null;
            Strings.field265 = null;
            Strings.field266 = null;
            Strings.field267 = null;
            Strings.field268 = null;
            Strings.field269 = null;
            break;
        case 8: // class game.Nothing.SplashScreen
            SplashScreen.instance = null;
            SplashScreen.logo = null;
            SplashScreen.background = null;
            SplashScreen.frames = null;
            SplashScreen.shown = false;
            break;
        case 9: // class game.Nothing.BaseScreen
            // screenCount, width, height and both offsets return to 0. current and previous both
            // become null, so after this reset neither reference points to a screen.
            BaseScreen.screenCount = 0;
            BaseScreen.current = null;
            BaseScreen.previous = null;
            BaseScreen.title = null;
            BaseScreen.leftLabel = null;
            BaseScreen.rightLabel = null;
            BaseScreen.background = null;
            BaseScreen.font = null;
            BaseScreen.width = 0;
            BaseScreen.height = 0;
            BaseScreen.offsetX = 0;
            BaseScreen.offsetY = 0;
            break;
        case 10: // class game.Nothing.ItemGridScreen
            ItemGridScreen.instance = null;
            ItemGridScreen.items = null;
            ItemGridScreen.columns = 0;
            ItemGridScreen.rows = 0;
            ItemGridScreen.cellWidth = 0;
            ItemGridScreen.cellHeight = 0;
            ItemGridScreen.selectedIndex = 0;
            ItemGridScreen.scrollOffset = 0;
            ItemGridScreen.pageCount = 0;
            ItemGridScreen.pageIndex = 0;
            ItemGridScreen.startX = 0;
            ItemGridScreen.startY = 0;
            ItemGridScreen.itemCount = 0;
            ItemGridScreen.visibleCount = 0;
            ItemGridScreen.dragging = false;
            ItemGridScreen.pressX = 0;
            ItemGridScreen.pressY = 0;
            ItemGridScreen.itemIcons = null;
            ItemGridScreen.itemNames = null;
            ItemGridScreen.showDetails = false;
            ItemGridScreen.detailX = 0;
            ItemGridScreen.detailY = 0;
            ItemGridScreen.detailText = null;
            break;
        case 11: // class game.Nothing.ItemListScreen
            ItemListScreen.instance = null;
            break;
        case 12: // class game.Nothing.ServerMessageHandler
            ServerMessageHandler.instance = null;
            break;
        case 13: // class game.Nothing.GameMessageHandler
            GameMessageHandler.instance = null;
            GameMessageHandler.pendingMessages = null;
            break;
        case 14: // class game.Nothing.PacketHandler2
            PacketHandler2.instance = null;
            break;
        case 15: // class game.Nothing.NetSender
            NetSender.instance = null;
            break;
        case 16: // class game.Nothing.GridScreen
            GridScreen.instance = null;
            GridScreen.cells = null;
            GridScreen.labels = null;
            GridScreen.columns = 0;
            GridScreen.rows = 0;
            GridScreen.cellWidth = 0;
            GridScreen.cellHeight = 0;
            GridScreen.originX = 0;
            GridScreen.originY = 0;
            GridScreen.selectedColumn = 0;
            GridScreen.selectedRow = 0;
            GridScreen.scrollX = 0;
            GridScreen.scrollY = 0;
            GridScreen.dirty = false;
            GridScreen.background = null;
            GridScreen.cursorImage = null;
            GridScreen.highlightImage = null;
            break;
        case 17: // class game.Nothing.KeySequenceScreen
            KeySequenceScreen.instance = null;
            break;
        case 18: // class game.Nothing.PagedScreen
            PagedScreen.instance = null;
            PagedScreen.pages = null;
            PagedScreen.pageIndex = 0;
            PagedScreen.pageCount = 0;
            break;
        case 19: // class game.Nothing.ScrollMenu
            ScrollMenu.instance = null;
            ScrollMenu.entries = null;
            ScrollMenu.arrowImage = null;
            break;
        case 20: // class game.Nothing.GameMap
            // Clears about forty GameMap fields, including the loaded flag, which returns to
            // false. Any new GameMap static field must be added to this list to be part of the
            // reset.
            GameMap.mapId = 0;
            GameMap.instance = null;
            GameMap.tiles = null;
            GameMap.tileImages = null;
            GameMap.width = 0;
            GameMap.height = 0;
            GameMap.layers = null;
            GameMap.objects = null;
            GameMap.tileSize = 0;
            GameMap.viewX = 0;
            GameMap.viewY = 0;
            GameMap.actors = null;
            GameMap.effects = null;
            GameMap.backgroundImage = null;
            GameMap.foregroundImage = null;
            GameMap.viewWidth = 0;
            GameMap.mapName = null;
            GameMap.collision = null;
            GameMap.spawnPoints = null;
            GameMap.portals = null;
            GameMap.decorations = null;
            GameMap.npcs = null;
            GameMap.items = null;
            GameMap.scrollX = 0;
            GameMap.scrollY = 0;
            GameMap.viewHeight = 0;
            GameMap.pathCache = null;
            GameMap.overlay = null;
            GameMap.minimap = null;
            GameMap.shadows = null;
            GameMap.frameCount = 0;
            GameMap.animations = null;
            GameMap.targetX = 0;
            GameMap.targetY = 0;
            GameMap.cameraSpeed = 0;
            GameMap.minX = 0;
            GameMap.minY = 0;
            GameMap.maxX = 0;
            GameMap.maxY = 0;
            GameMap.zoom = 0;
            GameMap.loaded = false;
            GameMap.tileData = null;
            GameMap.layerData = null;
            break;
        case 21: // class game.Nothing.NetworkSender
            NetworkSender.instance = null;
            break;
        case 22: // class game.Nothing.Enemy
            // Only the counter is reset for Enemy, so it starts again from 0.
            Enemy.count = 0;
            break;
        case 23: // class game.Nothing.Popup
            Popup.instance = null;
            Popup.visible = false;
            break;
        case 24: // class game.Nothing.MenuScreen
            MenuScreen.instance = null;
            break;
        case 25: // class game.Nothing.Tooltip
            Tooltip.instance = null;
            break;
        case 26: // class game.Nothing.Constants
            // The screen and layout measures all read 0 and touchEnabled reads false until they
            // are assigned again. Any layout arithmetic that divides by them in between would
            // throw ArithmeticException.
            Constants.screenWidth = 0;
            Constants.screenHeight = 0;
            Constants.fontHeight = 0;
            Constants.lineSpacing = 0;
            Constants.margin = 0;
            Constants.padding = 0;
            Constants.softKeyHeight = 0;
            Constants.touchEnabled = false;
            break;
        case 27: // class game.Nothing.TileGrid
            TileGrid.instance = null;
            TileGrid.tiles = null;
            TileGrid.images = null;
            TileGrid.masks = null;
            TileGrid.rowData = null;
            TileGrid.columnData = null;
            TileGrid.palette = null;
            TileGrid.borderImage = null;
            TileGrid.cornerImage = null;
            TileGrid.tileWidth = 0;
            TileGrid.tileHeight = 0;
            TileGrid.cachedRows = null;
            TileGrid.cachedColumns = null;
            break;
        case 28: // class game.Nothing.Effects
            Effects.instance = null;
            break;
        case 29: // class game.Nothing.ChatLog
            // ChatLog keeps no object references in this list, only counters. Every one of them
            // goes back to 0.
            ChatLog.lineCount = 0;
            ChatLog.firstLine = 0;
            ChatLog.maxLines = 0;
            ChatLog.lineHeight = 0;
            ChatLog.scrollOffset = 0;
            ChatLog.unreadCount = 0;
            break;
        case 30: // class game.Nothing.AvatarSettings
            AvatarSettings.instance = null;
            AvatarSettings.loaded = false;
            AvatarSettings.changed = false;
            break;
        case 31: // class game.Nothing.ProjectileEffect
            ProjectileEffect.originX = 0;
            ProjectileEffect.originY = 0;
            ProjectileEffect.projectiles = null;
            ProjectileEffect.active = false;
            ProjectileEffect.hit = false;
            break;
        case 32: // class game.Nothing.TextPopup
            TextPopup.instance = null;
            break;
        case 33: // class game.Nothing.MonsterSprite
            MonsterSprite.instance = null;
            break;
        case 34: // class game.Nothing.Saver
            Saver.instance = null;
            break;
        case 35: // class game.Nothing.Controller
            Controller.instance = null;
            break;
        case 36: // class game.Nothing.Unit
            Unit.unitCount = 0;
            Unit.units = null;
            break;
        case 37: // class game.Nothing.Timer
            Timer.instance = null;
            Timer.timers = null;
            Timer.startTime = 0;
            Timer.elapsed = 0;
            Timer.interval = 0;
            break;
        case 38: // class game.Nothing.Dialog
            Dialog.instance = null;
            break;
        case 39: // class game.Nothing.Table
            Table.instance = null;
            Table.rowCount = 0;
            Table.rows = null;
            break;
        case 40: // class game.Nothing.Painter
            Painter.clipX = 0;
            Painter.clipY = 0;
            Painter.clipWidth = 0;
            Painter.graphics = null;
            Painter.buffer = null;
            Painter.font = null;
            Painter.colors = null;
            Painter.gradient = null;
            Painter.pattern = null;
            Painter.clipHeight = 0;
            Painter.rgbData = null;
            Painter.translateX = 0;
            Painter.translateY = 0;
            Painter.tempImage = null;
            Painter.borderImage = null;
            Painter.cornerImages = null;
            Painter.arrowImages = null;
            Painter.iconImages = null;
            Painter.shadowImage = null;
            break;
        case 41: // class game.Nothing.GameUtils
            GameUtils.random = null;
            GameUtils.digits = null;
            GameUtils.buffer = null;
            GameUtils.separators = null;
            break;
        case 42: // class game.Nothing.PacketHandler3
            PacketHandler3.instance = null;
            break;
        case 43: // class game.Nothing.Walker
            Walker.stepCount = 0;
            break;
        case 44: // class game.Nothing.SelectionToggle
            SelectionToggle.instance = null;
            break;
        case 45: // class game.Nothing.ItemListScreen2
            ItemListScreen2.instance = null;
            ItemListScreen2.selectedIndex = 0;
            ItemListScreen2.scrollOffset = 0;
            break;
        case 46: // class game.Nothing.GameSelectMenu
            GameSelectMenu.instance = null;
            GameSelectMenu.games = null;
            GameSelectMenu.selectedIndex = 0;
            GameSelectMenu.itemCount = 0;
            GameSelectMenu.scrollOffset = 0;
            GameSelectMenu.startX = 0;
            GameSelectMenu.startY = 0;
            GameSelectMenu.icons = null;
            GameSelectMenu.loading = false;
            GameSelectMenu.pageIndex = 0;
            break;
        case 47: // class game.Nothing.ScrollLayout
            ScrollLayout.offsetX = 0;
            ScrollLayout.offsetY = 0;
            ScrollLayout.contentWidth = 0;
            ScrollLayout.contentHeight = 0;
            break;
        case 48: // class game.Nothing.NetworkTimer
            // The four time values are longs and are written as 0L. The counters and state are
            // ints set to 0.
            NetworkTimer.startTime = 0L;
            NetworkTimer.lastSendTime = 0L;
            NetworkTimer.lastReceiveTime = 0L;
            NetworkTimer.serverTimeOffset = 0L;
            NetworkTimer.pingCount = 0;
            NetworkTimer.pingTotal = 0;
            NetworkTimer.timeoutCount = 0;
            NetworkTimer.state = 0;
            break;
        case 49: // class game.Nothing.BuildingTypes
            BuildingTypes.typeCount = 0;
            BuildingTypes.names = null;
            BuildingTypes.maxLevel = 0;
            BuildingTypes.baseCost = 0;
            BuildingTypes.costs = null;
            BuildingTypes.incomes = null;
            BuildingTypes.images = null;
            BuildingTypes.descriptions = null;
            BuildingTypes.sizes = null;
            BuildingTypes.levels = null;
            BuildingTypes.selectedType = 0;
            break;
        case 50: // class game.Nothing.TileSet
            TileSet.instance = null;
            break;
        case 51: // class game.Nothing.GamePacketHandler
            GamePacketHandler.instance = null;
            break;
        case 52: // class game.Nothing.Resource
            Resource.loadedCount = 0;
            Resource.cache = null;
            Resource.cacheSize = 0;
            Resource.names = null;
            Resource.offsets = null;
            Resource.sizes = null;
            Resource.totalSize = 0;
            Resource.loading = false;
            Resource.currentIndex = 0;
            Resource.pendingCount = 0;
            Resource.bytesRead = 0;
            Resource.bytesTotal = 0;
            Resource.stream = null;
            Resource.buffer = null;
            Resource.archiveName = null;
            Resource.images = null;
            break;
        case 53: // class game.Nothing.CityScreen
            CityScreen.instance = null;
            CityScreen.cityId = 0;
            CityScreen.level = 0;
            CityScreen.buildings = null;
            CityScreen.slots = null;
            CityScreen.buildingCount = 0;
            CityScreen.tileImages = null;
            CityScreen.selectedSlot = 0;
            CityScreen.cityName = null;
            CityScreen.residents = null;
            CityScreen.gold = 0;
            CityScreen.menuItems = null;
            CityScreen.statusText = null;
            CityScreen.population = 0;
            CityScreen.upgradeQueue = null;
            CityScreen.cursorX = 0;
            CityScreen.cursorY = 0;
            CityScreen.background = null;
            break;
        case 54: // class game.Nothing.ChapterListScreen
            ChapterListScreen.instance = null;
            ChapterListScreen.chapterCount = 0;
            ChapterListScreen.selectedIndex = 0;
            ChapterListScreen.scrollOffset = 0;
            ChapterListScreen.itemHeight = 0;
            ChapterListScreen.visibleCount = 0;
            ChapterListScreen.startY = 0;
            ChapterListScreen.unlockedCount = 0;
            ChapterListScreen.pageIndex = 0;
            break;
        case 55: // class game.Nothing.BoardView
            BoardView.dirty = false;
            BoardView.flipped = false;
            BoardView.animating = false;
            break;
        case 56: // class game.Nothing.main.Director
            // Drops the references to the midlet, display, canvas, screens and loaded assets, and
            // clears every running, paused and option flag. Once this case runs, none of those
            // objects is reachable through Director's statics.
            Director.instance = null;
            Director.running = false;
            Director.midlet = null;
            Director.display = null;
            Director.canvas = null;
            Director.paused = false;
            Director.started = false;
            Director.exiting = false;
            Director.screenWidth = 0;
            Director.screenHeight = 0;
            Director.frameCount = 0;
            Director.frameTime = 0;
            Director.fps = 0;
            Director.keyState = 0;
            Director.keyPressed = 0;
            Director.keyReleased = 0;
            Director.pointerX = 0;
            Director.pointerY = 0;
            Director.pointerDown = false;
            Director.currentScreen = null;
            Director.nextScreen = null;
            Director.screenStack = null;
            Director.graphics = null;
            Director.backBuffer = null;
            Director.transition = 0;
            Director.font = null;
            Director.smallFont = null;
            Director.largeFont = null;
            Director.leftSoftKey = null;
            Director.rightSoftKey = null;
            Director.centerSoftKey = null;
            Director.commandListener = null;
            Director.soundEnabled = false;
            Director.vibrationEnabled = false;
            Director.showFps = false;
            Director.fullScreen = false;
            Director.landscape = false;
            Director.loadProgress = 0;
            Director.loadingImage = null;
            Director.logoImage = null;
            Director.backgroundImage = null;
            Director.messages = null;
            Director.pendingCommands = null;
            Director.settings = null;
            Director.language = null;
            Director.version = null;
            Director.platform = null;
            Director.locale = null;
            Director.theme = null;
            Director.timers = null;
            Director.timeoutCount = 0;
            Director.errorCode = 0;
            Director.errorShown = false;
            Director.errorText = null;
            Director.lastError = null;
            Director.images = null;
            Director.sounds = null;
            Director.texts = null;
            break;
        case 57: // class game.Nothing.main.GameMidlet
            // Clears GameMidlet's own references to the display and director. These are separate
            // from the Director statics reset in case 56, so resetting one class leaves the
            // other's references in place.
            GameMidlet.instance = null;
            GameMidlet.display = null;
            GameMidlet.director = null;
            GameMidlet.width = 0;
            GameMidlet.height = 0;
            GameMidlet.properties = null;
            GameMidlet.appName = null;
            GameMidlet.appVersion = null;
            GameMidlet.platformName = null;
            GameMidlet.store = null;
            GameMidlet.resources = null;
            break;
        case 58: // class game.Nothing.Sound
            Sound.players = null;
            Sound.volume = 0;
            break;
        case 59: // class game.Nothing.World
            World.instance = null;
            World.regions = null;
            World.actors = null;
            World.items = null;
            World.width = 0;
            World.height = 0;
            break;
        case 60: // class game.Nothing.Rope
            Rope.segmentCount = 0;
            Rope.segments = null;
            break;
        case 61: // class game.Nothing.Enemy2
            Enemy2.spawned = false;
            Enemy2.alerted = false;
            Enemy2.targets = null;
            Enemy2.spawnX = 0;
            Enemy2.spawnY = 0;
            break;
        case 62: // class game.Nothing.InputScreen
            InputScreen.instance = null;
            InputScreen.active = false;
            break;
        case 63: // class game.Nothing.FriendListScreen
            FriendListScreen.instance = null;
            FriendListScreen.friends = null;
            FriendListScreen.requests = null;
            FriendListScreen.selectedIndex = 0;
            FriendListScreen.loaded = false;
            FriendListScreen.onlineIcon = null;
            FriendListScreen.offlineIcon = null;
            break;
        case 64: // class game.Nothing.MessagePanel
            MessagePanel.instance = null;
            MessagePanel.x = 0;
            MessagePanel.y = 0;
            MessagePanel.width = 0;
            MessagePanel.height = 0;
            MessagePanel.lineHeight = 0;
            MessagePanel.scrollOffset = 0;
            MessagePanel.lineCount = 0;
            break;
        case 65: // class game.Nothing.ResourceArchive
            ResourceArchive.instance = null;
            break;
        case 66: // class game.Nothing.NetworkSender2
            NetworkSender2.instance = null;
            break;
        case 67: // class game.Nothing.SpeechBubble
            SpeechBubble.bubbleCount = 0;
            SpeechBubble.bubbles = null;
            SpeechBubble.tailImage = null;
            break;
        case 68: // class game.Nothing.MenuScreen2
            MenuScreen2.visible = false;
            break;
        case 69: // class game.Nothing.Camera
            Camera.target = null;
            Camera.x = 0;
            Camera.y = 0;
            Camera.locked = false;
            break;
        case 70: // class game.Nothing.Builder
            Builder.instance = null;
            Builder.mode = 0;
            Builder.buildings = null;
            Builder.templates = null;
            Builder.costs = null;
            Builder.names = null;
            Builder.descriptions = null;
            Builder.icons = null;
            Builder.previews = null;
            Builder.requirements = null;
            Builder.queue = null;
            Builder.placed = null;
            Builder.grid = null;
            Builder.gridImage = null;
            Builder.cursorImage = null;
            Builder.validImage = null;
            Builder.invalidImage = null;
            Builder.menu = null;
            Builder.confirmCommand = null;
            Builder.cancelCommand = null;
            Builder.cursorX = 0;
            Builder.cursorY = 0;
            Builder.selection = null;
            Builder.footprint = null;
            Builder.neighbors = null;
            Builder.blocked = null;
            Builder.selectedIndex = 0;
            Builder.rotation = 0;
            Builder.gridWidth = 0;
            Builder.gridHeight = 0;
            Builder.buildTime = 0;
            Builder.progress = 0;
            Builder.messages = null;
            Builder.labels = null;
            Builder.values = null;
            Builder.tips = null;
            break;
        case 71: // class game.Nothing.Hud
            Hud.instance = null;
            Hud.font = null;
            Hud.icons = null;
            Hud.bars = null;
            Hud.labels = null;
            Hud.values = null;
            Hud.messages = null;
            Hud.buttons = null;
            Hud.background = null;
            Hud.height = 0;
            break;
        case 72: // class game.Nothing.ShopScreen
            ShopScreen.instance = null;
            break;
        case 73: // class game.Nothing.MapActor
            MapActor.actors = null;
            MapActor.frames = null;
            MapActor.shadowImage = null;
            break;
        case 74: // class game.Nothing.ItemGridScreen2
            ItemGridScreen2.instance = null;
            ItemGridScreen2.selectedIndex = 0;
            ItemGridScreen2.items = null;
            ItemGridScreen2.icons = null;
            ItemGridScreen2.labels = null;
            break;
        case 75: // class game.Nothing.Element
            Element.elementCount = 0;
            break;
        case 76: // class game.Nothing.ItemSelectScreen
            ItemSelectScreen.instance = null;
            ItemSelectScreen.selectedIndex = 0;
            ItemSelectScreen.scrollOffset = 0;
            ItemSelectScreen.itemCount = 0;
            ItemSelectScreen.visibleCount = 0;
            ItemSelectScreen.items = null;
            break;
        case 77: // class game.Nothing.TownEditor
            TownEditor.instance = null;
            TownEditor.selectedTile = 0;
            break;
        case 78: // class game.Nothing.InventoryScreen
            InventoryScreen.instance = null;
            InventoryScreen.items = null;
            InventoryScreen.icons = null;
            InventoryScreen.counts = null;
            break;
        case 79: // class game.Nothing.Mission
            Mission.instance = null;
            break;
        case 80: // class game.Nothing.ListPanel
            ListPanel.instance = null;
            ListPanel.rows = null;
            ListPanel.columns = null;
            ListPanel.labels = null;
            ListPanel.selectedIndex = 0;
            break;
        case 81: // class game.Nothing.ChoiceDialog
            ChoiceDialog.instance = null;
            break;
        case 82: // class game.Nothing.GomokuScreen
            // Empties the board reference and restarts the move count at 0. GomokuScreen has no
            // instance field in this list.
            GomokuScreen.board = null;
            GomokuScreen.moveCount = 0;
            break;
        case 83: // class game.Nothing.WheelScreen
            WheelScreen.instance = null;
            break;
        }
    }

}
