package fr.renbevia.school.content;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int bio=0x7f0c0000;
        public static final int cities1=0x7f0c0001;
        public static final int cities10=0x7f0c000a;
        public static final int cities2=0x7f0c0002;
        public static final int cities3=0x7f0c0003;
        public static final int cities4=0x7f0c0004;
        public static final int cities5=0x7f0c0005;
        public static final int cities6=0x7f0c0006;
        public static final int cities7=0x7f0c0007;
        public static final int cities8=0x7f0c0008;
        public static final int cities9=0x7f0c0009;
        public static final int chiffres=0x7f0c0027;
        public static final int dico=0x7f0c000b;
        public static final int echelon1=0x7f0c000c;
        public static final int echelon10=0x7f0c0015;
        public static final int echelon11=0x7f0c0016;
        public static final int echelon12=0x7f0c0017;
        public static final int echelon13=0x7f0c0018;
        public static final int echelon14=0x7f0c0019;
        public static final int echelon15=0x7f0c001a;
        public static final int echelon16=0x7f0c001b;
        public static final int echelon17=0x7f0c001c;
        public static final int echelon18=0x7f0c001d;
        public static final int echelon19=0x7f0c001e;
        public static final int echelon2=0x7f0c000d;
        public static final int echelon20=0x7f0c001f;
        public static final int echelon21=0x7f0c0020;
        public static final int echelon22=0x7f0c0021;
        public static final int echelon23=0x7f0c0022;
        public static final int echelon24=0x7f0c0023;
        public static final int echelon3=0x7f0c000e;
        public static final int echelon4=0x7f0c000f;
        public static final int echelon5=0x7f0c0010;
        public static final int echelon6=0x7f0c0011;
        public static final int echelon7=0x7f0c0012;
        public static final int echelon8=0x7f0c0013;
        public static final int echelon9=0x7f0c0014;
        public static final int french_dirigeants=0x7f0c0029;
        public static final int imagier=0x7f0c0028;
        public static final int lettresCapitales=0x7f0c0025;
        public static final int lettresCursives=0x7f0c0026;
        public static final int lettresMajuscules=0x7f0c0024;
        public static final int motsOutils1=0x7f0c002a;
        public static final int motsOutils2=0x7f0c002b;
        public static final int motsOutils3=0x7f0c002c;
        public static final int motsOutils4=0x7f0c002d;
        public static final int motsOutils5=0x7f0c002e;
        public static final int motsOutils6=0x7f0c002f;
        public static final int pays=0x7f0c0030;
        public static final int phrases_a_trou=0x7f0c0031;
        public static final int quizz_grammaire=0x7f0c0032;
        public static final int synonymes_adj=0x7f0c0033;
        public static final int synonymes_noms=0x7f0c0034;
        public static final int synonymes_verbes=0x7f0c0035;
    }
    public static final class dimen {
        public static final int dynamic_sound_size=0x7f0a0000;
    }
    public static final class attr {
        /**  should the text be displayed bold 
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int bold=0x7f010000;
        /**  the type of casse to apply to text 
         <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>upper</code></td><td>1</td><td></td></tr>
<tr><td><code>lower</code></td><td>2</td><td></td></tr>
<tr><td><code>camelized</code></td><td>3</td><td></td></tr>
</table>
         <p>This is a private symbol.
         */
        public static final int casse=0x7f010001;
        /**  the typeface name to apply 
         <p>This is a private symbol.
         */
        public static final int font=0x7f010002;
        /**  the space in pixel between each star 
         <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
         */
        public static final int spacing=0x7f010003;
        /**  minimum height of a star 
         <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
         */
        public static final int minHeight=0x7f010004;
        /**  maximum height of a star 
         <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
         */
        public static final int maxHeight=0x7f010005;
        /**  is the the checkable  state
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int checkable=0x7f010006;
        /**  is the the checked state
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int checked=0x7f010007;
        /**  should display a frame 
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int showFrame=0x7f010008;
        /**  state of the error  status
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int inError=0x7f010009;
        /**  component is draggable
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int draggable=0x7f01000a;
        /**  component is droppable
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int droppable=0x7f01000b;
        /**  module name group
         <p>This is a private symbol.
         */
        public static final int module=0x7f01000c;
        /**  help enabled
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int helpEnabled=0x7f01000d;
        /**  help text
         <p>This may be a reference to another resource, in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         <p>May be a string value, using '\\;' to escape characters such as
'\\n' or '\\uxxxx' for a unicode character;
Format strings are interpreted according to the formatting standard as described in below.
         */
        public static final int helpText=0x7f01000e;
        /**  is vibration active
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int vibrate=0x7f01000f;
        /**  color when opject is draggable
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int dragColor=0x7f010010;
        /**  color when opject is droppable
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int dropColor=0x7f010011;
    }
    public static final class drawable {
        public static final int abeille=0x7f020000;
        public static final int abricot=0x7f020001;
        public static final int accordeon=0x7f020002;
        public static final int agenda=0x7f020003;
        public static final int ail=0x7f020004;
        public static final int ananas=0x7f020005;
        public static final int ane=0x7f020006;
        public static final int anorak=0x7f020007;
        public static final int aquarium=0x7f020008;
        public static final int araignee=0x7f020009;
        public static final int arbre=0x7f02000a;
        public static final int arc=0x7f02000b;
        public static final int ardoise=0x7f02000c;
        public static final int armoire=0x7f02000d;
        public static final int arrosoir=0x7f02000e;
        public static final int asperge=0x7f02000f;
        public static final int aspirateur=0x7f020010;
        public static final int assiette=0x7f020011;
        public static final int autruche=0x7f020012;
        public static final int avion=0x7f020013;
        public static final int avocat=0x7f020014;
        public static final int balai=0x7f020015;
        public static final int baleine=0x7f020016;
        public static final int ballon=0x7f020017;
        public static final int banane=0x7f020018;
        public static final int banc=0x7f020019;
        public static final int banjo=0x7f02001a;
        public static final int basket=0x7f02001b;
        public static final int bateau=0x7f02001c;
        public static final int bebe=0x7f02001d;
        public static final int bequilles=0x7f02001e;
        public static final int biberon=0x7f02001f;
        public static final int bibliotheque=0x7f020020;
        public static final int bille=0x7f020021;
        public static final int billet_100_euros=0x7f020022;
        public static final int billet_10_euros=0x7f020023;
        public static final int billet_200_euros=0x7f020024;
        public static final int billet_20_euros=0x7f020025;
        public static final int billet_500_euros=0x7f020026;
        public static final int billet_50_euros=0x7f020027;
        public static final int billet_5_euros=0x7f020028;
        public static final int biscuit=0x7f020029;
        public static final int blouson=0x7f02002a;
        public static final int bob=0x7f02002b;
        public static final int bol=0x7f02002c;
        public static final int bonbon=0x7f02002d;
        public static final int bonnet=0x7f02002e;
        public static final int border_albanie=0x7f02002f;
        public static final int border_allemagne=0x7f020030;
        public static final int border_autriche=0x7f020031;
        public static final int border_belgique=0x7f020032;
        public static final int border_bielorussie=0x7f020033;
        public static final int border_bosnie_herzegovine=0x7f020034;
        public static final int border_bulgarie=0x7f020035;
        public static final int border_chypre=0x7f020036;
        public static final int border_croatie=0x7f020037;
        public static final int border_danemark=0x7f020038;
        public static final int border_espagne=0x7f020039;
        public static final int border_estonie=0x7f02003a;
        public static final int border_finlande=0x7f02003b;
        public static final int border_france=0x7f02003c;
        public static final int border_georgie=0x7f02003d;
        public static final int border_grece=0x7f02003e;
        public static final int border_hongrie=0x7f02003f;
        public static final int border_irlande=0x7f020040;
        public static final int border_island=0x7f020041;
        public static final int border_italie=0x7f020042;
        public static final int border_lettonie=0x7f020043;
        public static final int border_liechtenstein=0x7f020044;
        public static final int border_lituanie=0x7f020045;
        public static final int border_luxembourg=0x7f020046;
        public static final int border_macedoine=0x7f020047;
        public static final int border_malte=0x7f020048;
        public static final int border_moldavie=0x7f020049;
        public static final int border_montenegro=0x7f02004a;
        public static final int border_norvege=0x7f02004b;
        public static final int border_pays_bas=0x7f02004c;
        public static final int border_pologne=0x7f02004d;
        public static final int border_portugal=0x7f02004e;
        public static final int border_republique_tcheque=0x7f02004f;
        public static final int border_roumanie=0x7f020050;
        public static final int border_royaume_uni=0x7f020051;
        public static final int border_serbie=0x7f020052;
        public static final int border_slovaquie=0x7f020053;
        public static final int border_slovenie=0x7f020054;
        public static final int border_suede=0x7f020055;
        public static final int border_suisse=0x7f020056;
        public static final int border_turquie=0x7f020057;
        public static final int border_ukraine=0x7f020058;
        public static final int botte=0x7f020059;
        public static final int bouee=0x7f02005a;
        public static final int bougie=0x7f02005b;
        public static final int bouteille=0x7f02005c;
        public static final int bouton=0x7f02005d;
        public static final int brioche=0x7f02005e;
        public static final int brochette=0x7f02005f;
        public static final int brosse=0x7f020060;
        public static final int brosse_a_dent=0x7f020061;
        public static final int brouette=0x7f020062;
        public static final int bulldozer=0x7f020063;
        public static final int bureau=0x7f020065;
        public static final int cabas=0x7f020066;
        public static final int cadeau=0x7f020067;
        public static final int cafetiere=0x7f020068;
        public static final int calendrier=0x7f020069;
        public static final int camion=0x7f02006a;
        public static final int camping_car=0x7f02006b;
        public static final int canape=0x7f02006c;
        public static final int canard=0x7f02006d;
        public static final int canette=0x7f02006e;
        public static final int car=0x7f02006f;
        public static final int carotte=0x7f020070;
        public static final int carre=0x7f020071;
        public static final int cartable=0x7f020072;
        public static final int casque=0x7f020073;
        public static final int casquette=0x7f020074;
        public static final int casserole=0x7f020075;
        public static final int ceinture=0x7f020076;
        public static final int cercle=0x7f020077;
        public static final int cerise=0x7f020078;
        public static final int chaise=0x7f020079;
        public static final int chaise_longue=0x7f02007a;
        public static final int chameau=0x7f02007b;
        public static final int champignon=0x7f02007c;
        public static final int chapeau=0x7f02007d;
        public static final int chapiteau=0x7f02007e;
        public static final int chat=0x7f02007f;
        public static final int chateau=0x7f020080;
        public static final int chaudron=0x7f020081;
        public static final int chaussette=0x7f020082;
        public static final int chausson=0x7f020083;
        public static final int chaussure=0x7f020084;
        public static final int chaussure_a_crampons=0x7f020085;
        public static final int chemise=0x7f020086;
        public static final int chenille=0x7f020087;
        public static final int cheval=0x7f020088;
        public static final int cheveux=0x7f020089;
        public static final int chevre=0x7f02008a;
        public static final int chien=0x7f02008b;
        public static final int chocolat=0x7f02008c;
        public static final int ciseau=0x7f02008d;
        public static final int citron=0x7f02008e;
        public static final int citrouille=0x7f02008f;
        public static final int clock_dial=0x7f020090;
        public static final int clock_hour=0x7f020091;
        public static final int clock_minute=0x7f020092;
        public static final int clou=0x7f020094;
        public static final int coccinelle=0x7f020095;
        public static final int cochon=0x7f020096;
        public static final int colle=0x7f020097;
        public static final int collier=0x7f020098;
        public static final int commode=0x7f020099;
        public static final int compas=0x7f02009a;
        public static final int coq=0x7f02009b;
        public static final int coquillage=0x7f02009c;
        public static final int coupe=0x7f02009d;
        public static final int couteau=0x7f02009e;
        public static final int crabe=0x7f02009f;
        public static final int cravate=0x7f0200a0;
        public static final int crayon=0x7f0200a1;
        public static final int crevette=0x7f0200d2;
        public static final int crocodile=0x7f0200d3;
        public static final int cube=0x7f0200d4;
        public static final int cuisiniere=0x7f0200d5;
        public static final int cylindre=0x7f0200d6;
        public static final int dauphin=0x7f0200d7;
        public static final int de=0x7f0200d8;
        public static final int dindon=0x7f0200d9;
        public static final int douche=0x7f0200da;
        public static final int dragon=0x7f0200db;
        public static final int dromadaire=0x7f0200dc;
        public static final int echarpe=0x7f0200dd;
        public static final int echelle=0x7f0200de;
        public static final int elephant=0x7f0200df;
        public static final int enveloppe=0x7f0200e0;
        public static final int equerre=0x7f0200e1;
        public static final int escargot=0x7f0200e2;
        public static final int escarpin=0x7f0200e3;
        public static final int espadon=0x7f0200e4;
        public static final int esquimau=0x7f0200e5;
        public static final int etoile=0x7f0200e6;
        public static final int fauteuil=0x7f0200e7;
        public static final int fee=0x7f0200e8;
        public static final int fer_a_repasser=0x7f0200e9;
        public static final int feu=0x7f0200ea;
        public static final int feuille=0x7f0200eb;
        public static final int feutre=0x7f0200ec;
        public static final int fille=0x7f0200ed;
        public static final int flag_afghanistan=0x7f0200ee;
        public static final int flag_albanie=0x7f0200ef;
        public static final int flag_algerie=0x7f0200f0;
        public static final int flag_allemagne=0x7f0200f1;
        public static final int flag_angola=0x7f0200f2;
        public static final int flag_arabie_saoudite=0x7f0200f3;
        public static final int flag_argentine=0x7f0200f4;
        public static final int flag_armenie=0x7f0200f5;
        public static final int flag_australie=0x7f0200f6;
        public static final int flag_autriche=0x7f0200f7;
        public static final int flag_azerbaidjan=0x7f0200f8;
        public static final int flag_bahamas=0x7f0200f9;
        public static final int flag_bahrein=0x7f0200fa;
        public static final int flag_bangladesh=0x7f0200fb;
        public static final int flag_barbade=0x7f0200fc;
        public static final int flag_belgique=0x7f0200fd;
        public static final int flag_benin=0x7f0200fe;
        public static final int flag_bielorussie=0x7f0200ff;
        public static final int flag_bolivie=0x7f020100;
        public static final int flag_bosnie_herzegovine=0x7f020101;
        public static final int flag_bostwana=0x7f020102;
        public static final int flag_bresil=0x7f020103;
        public static final int flag_bulgarie=0x7f020104;
        public static final int flag_burkina=0x7f020105;
        public static final int flag_burundi=0x7f020106;
        public static final int flag_cambodge=0x7f020107;
        public static final int flag_cameroun=0x7f020108;
        public static final int flag_canada=0x7f020109;
        public static final int flag_cap_vert=0x7f02010a;
        public static final int flag_chili=0x7f02010b;
        public static final int flag_chine=0x7f02010c;
        public static final int flag_chypre=0x7f02010d;
        public static final int flag_colombie=0x7f02010e;
        public static final int flag_comores=0x7f02010f;
        public static final int flag_coree_du_nord=0x7f020110;
        public static final int flag_coree_du_sud=0x7f020111;
        public static final int flag_cote_d_ivoire=0x7f020112;
        public static final int flag_croatie=0x7f020113;
        public static final int flag_cuba=0x7f020114;
        public static final int flag_danemark=0x7f020115;
        public static final int flag_egypte=0x7f020116;
        public static final int flag_emirats_arabes_unis=0x7f020117;
        public static final int flag_equateur=0x7f020118;
        public static final int flag_erythree=0x7f020119;
        public static final int flag_espagne=0x7f02011a;
        public static final int flag_estonie=0x7f02011b;
        public static final int flag_etats_unis=0x7f02011c;
        public static final int flag_ethiopie=0x7f02011d;
        public static final int flag_fidji=0x7f02011e;
        public static final int flag_finlande=0x7f02011f;
        public static final int flag_france=0x7f020120;
        public static final int flag_gabon=0x7f020121;
        public static final int flag_gambie=0x7f020122;
        public static final int flag_georgie=0x7f020123;
        public static final int flag_ghana=0x7f020124;
        public static final int flag_grande_bretagne=0x7f020125;
        public static final int flag_grece=0x7f020126;
        public static final int flag_guatemala=0x7f020127;
        public static final int flag_guinee=0x7f020128;
        public static final int flag_guinee_bissau=0x7f020129;
        public static final int flag_guinee_equatorial=0x7f02012a;
        public static final int flag_guyana=0x7f02012b;
        public static final int flag_haiti=0x7f02012c;
        public static final int flag_honduras=0x7f02012d;
        public static final int flag_hongrie=0x7f02012e;
        public static final int flag_ile_maurice=0x7f02012f;
        public static final int flag_inde=0x7f020130;
        public static final int flag_indonesie=0x7f020131;
        public static final int flag_irak=0x7f020132;
        public static final int flag_iran=0x7f020133;
        public static final int flag_irelande=0x7f020134;
        public static final int flag_islande=0x7f020135;
        public static final int flag_israel=0x7f020136;
        public static final int flag_italie=0x7f020137;
        public static final int flag_jamaique=0x7f020138;
        public static final int flag_japon=0x7f020139;
        public static final int flag_jordanie=0x7f02013a;
        public static final int flag_kazakhstan=0x7f02013b;
        public static final int flag_kenya=0x7f02013c;
        public static final int flag_koweit=0x7f02013d;
        public static final int flag_laos=0x7f02013e;
        public static final int flag_lesotho=0x7f02013f;
        public static final int flag_lettonie=0x7f020140;
        public static final int flag_liban=0x7f020141;
        public static final int flag_liberia=0x7f020142;
        public static final int flag_libye=0x7f020143;
        public static final int flag_liechtenstein=0x7f020144;
        public static final int flag_lituanie=0x7f020145;
        public static final int flag_luxembourg=0x7f020146;
        public static final int flag_macedoine=0x7f020147;
        public static final int flag_madagascar=0x7f020148;
        public static final int flag_malaisie=0x7f020149;
        public static final int flag_malawi=0x7f02014a;
        public static final int flag_maldives=0x7f02014b;
        public static final int flag_mali=0x7f02014c;
        public static final int flag_malte=0x7f02014d;
        public static final int flag_maroc=0x7f02014e;
        public static final int flag_mauritanie=0x7f02014f;
        public static final int flag_mexique=0x7f020150;
        public static final int flag_moldavie=0x7f020151;
        public static final int flag_mongolie=0x7f020152;
        public static final int flag_montenegro=0x7f020153;
        public static final int flag_mozambique=0x7f020154;
        public static final int flag_namibie=0x7f020155;
        public static final int flag_nepal=0x7f020156;
        public static final int flag_nicaragua=0x7f020157;
        public static final int flag_niger=0x7f020158;
        public static final int flag_nigeria=0x7f020159;
        public static final int flag_norvege=0x7f02015a;
        public static final int flag_nouvelle_zelande=0x7f02015b;
        public static final int flag_oman=0x7f02015c;
        public static final int flag_ouzbekistan=0x7f02015d;
        public static final int flag_pakistan=0x7f02015e;
        public static final int flag_panama=0x7f02015f;
        public static final int flag_papouasie=0x7f020160;
        public static final int flag_paraguay=0x7f020161;
        public static final int flag_pays_bas=0x7f020162;
        public static final int flag_perou=0x7f020163;
        public static final int flag_philippines=0x7f020164;
        public static final int flag_pologne=0x7f020165;
        public static final int flag_portugal=0x7f020166;
        public static final int flag_qatar=0x7f020167;
        public static final int flag_rep_dem_congo=0x7f020168;
        public static final int flag_rep_du_congo=0x7f020169;
        public static final int flag_republique_du_salvador=0x7f02016a;
        public static final int flag_republique_tcheque=0x7f02016b;
        public static final int flag_roumanie=0x7f02016c;
        public static final int flag_russie=0x7f02016d;
        public static final int flag_rwanda=0x7f02016e;
        public static final int flag_samoa=0x7f02016f;
        public static final int flag_senegal=0x7f020170;
        public static final int flag_serbie=0x7f020171;
        public static final int flag_sierra_leone=0x7f020172;
        public static final int flag_slovaquie=0x7f020173;
        public static final int flag_slovenie=0x7f020174;
        public static final int flag_somalie=0x7f020175;
        public static final int flag_soudan=0x7f020176;
        public static final int flag_sri_lanka=0x7f020177;
        public static final int flag_suede=0x7f020178;
        public static final int flag_suisse=0x7f020179;
        public static final int flag_suriname=0x7f02017a;
        public static final int flag_swaziland=0x7f02017b;
        public static final int flag_syrie=0x7f02017c;
        public static final int flag_tadjikistan=0x7f02017d;
        public static final int flag_tanzanie=0x7f02017e;
        public static final int flag_thailande=0x7f02017f;
        public static final int flag_timor_oriental=0x7f020180;
        public static final int flag_togo=0x7f020181;
        public static final int flag_tonga=0x7f020182;
        public static final int flag_tunisie=0x7f020183;
        public static final int flag_turquie=0x7f020184;
        public static final int flag_ukraine=0x7f020185;
        public static final int flag_uruguay=0x7f020186;
        public static final int flag_venezuela=0x7f020187;
        public static final int flag_vietman=0x7f020188;
        public static final int flag_yemen=0x7f020189;
        public static final int flag_zambie=0x7f02018a;
        public static final int flamand_rose=0x7f02018b;
        public static final int flamme=0x7f02018c;
        public static final int fleche=0x7f02018d;
        public static final int flute=0x7f02018e;
        public static final int fourchette=0x7f020190;
        public static final int fourmi=0x7f020191;
        public static final int fraise=0x7f020192;
        public static final int fusee=0x7f0201ab;
        public static final int gant=0x7f0201ac;
        public static final int gants_de_boxe=0x7f0201ad;
        public static final int garcon=0x7f0201ae;
        public static final int gateau=0x7f0201af;
        public static final int gd1=0x7f0201b0;
        public static final int gd2=0x7f0201b1;
        public static final int gd3=0x7f0201b2;
        public static final int gd4=0x7f0201b3;
        public static final int gd5=0x7f0201b4;
        public static final int gd6=0x7f0201b5;
        public static final int gd7=0x7f0201b6;
        public static final int gd8=0x7f0201b7;
        public static final int gd9=0x7f0201b8;
        public static final int gigoteuse=0x7f0201b9;
        public static final int girafe=0x7f0201ba;
        public static final int glace=0x7f0201bb;
        public static final int glaciere=0x7f0201bc;
        public static final int globe=0x7f0201bd;
        public static final int gomme=0x7f0201bf;
        public static final int grenouille=0x7f0201c0;
        public static final int grue=0x7f0201c1;
        public static final int guitare=0x7f0201c2;
        public static final int hache=0x7f0201c3;
        public static final int hamac=0x7f0201c4;
        public static final int haricots=0x7f0201c5;
        public static final int harmonica=0x7f0201c6;
        public static final int harpe=0x7f0201c7;
        public static final int helicoptere=0x7f0201c8;
        public static final int herisson=0x7f0201c9;
        public static final int hexagone=0x7f0201ca;
        public static final int hibou=0x7f0201cb;
        public static final int hippocampe=0x7f0201cc;
        public static final int hippopotame=0x7f0201cd;
        public static final int hirondelle=0x7f0201ce;
        public static final int huile=0x7f0201cf;
        public static final int hydravion=0x7f0201d0;
        public static final int igloo=0x7f0201df;
        public static final int iguane=0x7f0201e0;
        public static final int ile=0x7f0201e1;
        public static final int immeuble=0x7f0201e2;
        public static final int indien=0x7f0201e3;
        public static final int jaguar=0x7f0201e4;
        public static final int jambon=0x7f0201e5;
        public static final int jet=0x7f0201e6;
        public static final int jongleur=0x7f0201e7;
        public static final int journal=0x7f0201e8;
        public static final int judo=0x7f0201e9;
        public static final int jupe=0x7f0201ea;
        public static final int kangourou=0x7f0201eb;
        public static final int kayak=0x7f0201ec;
        public static final int koala=0x7f0201ed;
        public static final int lampe=0x7f0201ee;
        public static final int lapin=0x7f0201ef;
        public static final int lego=0x7f0201f0;
        public static final int lezard=0x7f0201f1;
        public static final int libellule=0x7f0201f2;
        public static final int lion=0x7f0201f3;
        public static final int lit=0x7f0201f4;
        public static final int livre=0x7f0201f5;
        public static final int locomotive=0x7f0201f6;
        public static final int losange=0x7f0201f7;
        public static final int loup=0x7f0201f8;
        public static final int loupe=0x7f0201f9;
        public static final int luge=0x7f0201fa;
        public static final int lune=0x7f0201fb;
        public static final int lunettes=0x7f0201fc;
        public static final int lunettes_de_soleil=0x7f0201fd;
        public static final int maillot_de_bain=0x7f0201fe;
        public static final int main=0x7f0201ff;
        public static final int maison=0x7f020200;
        public static final int maman=0x7f020201;
        public static final int manteau=0x7f020202;
        public static final int maracas=0x7f020203;
        public static final int mare=0x7f020204;
        public static final int marelle=0x7f020205;
        public static final int marmite=0x7f020206;
        public static final int marteau=0x7f020207;
        public static final int masque=0x7f020208;
        public static final int matelas_gonflable=0x7f020209;
        public static final int mecanicien=0x7f02020a;
        public static final int mirage=0x7f02020b;
        public static final int miroir=0x7f02020c;
        public static final int montre=0x7f020255;
        public static final int moto=0x7f020256;
        public static final int mouche=0x7f020257;
        public static final int mouton=0x7f020258;
        public static final int mur=0x7f020259;
        public static final int nid=0x7f02025b;
        public static final int noisette=0x7f02025c;
        public static final int noix=0x7f02025d;
        public static final int noix_de_coco=0x7f02025e;
        public static final int oeuf=0x7f02025f;
        public static final int olive=0x7f020260;
        public static final int orage=0x7f020261;
        public static final int orange=0x7f020262;
        public static final int ordinateur=0x7f020263;
        public static final int oreiller=0x7f020264;
        public static final int os=0x7f020265;
        public static final int ours=0x7f020266;
        public static final int ovale=0x7f020267;
        public static final int pain=0x7f020268;
        public static final int panda=0x7f020269;
        public static final int panneau=0x7f02026a;
        public static final int pantalon=0x7f02026b;
        public static final int papa=0x7f02026c;
        public static final int papillon=0x7f02026d;
        public static final int parapluie=0x7f02026e;
        public static final int parasol=0x7f02026f;
        public static final int pas=0x7f020270;
        public static final int pasteque=0x7f020271;
        public static final int patins_a_roulettes=0x7f020272;
        public static final int pave=0x7f020273;
        public static final int pedalo=0x7f020274;
        public static final int peinture=0x7f020275;
        public static final int pelle=0x7f020276;
        public static final int pentagone=0x7f020277;
        public static final int perroquet=0x7f020278;
        public static final int petits_pois=0x7f020279;
        public static final int phare=0x7f02027a;
        public static final int phoque=0x7f02027b;
        public static final int piano=0x7f02027c;
        public static final int pie=0x7f02027d;
        public static final int piece_10_cents=0x7f02027e;
        public static final int piece_1_cent=0x7f02027f;
        public static final int piece_1_euro=0x7f020280;
        public static final int piece_20_cents=0x7f020281;
        public static final int piece_2_cents=0x7f020282;
        public static final int piece_2_euros=0x7f020283;
        public static final int piece_50_cents=0x7f020284;
        public static final int piece_5_cents=0x7f020285;
        public static final int pieuvre=0x7f020286;
        public static final int piment=0x7f020287;
        public static final int pinceau=0x7f020288;
        public static final int pingouin=0x7f020289;
        public static final int pintade=0x7f02028a;
        public static final int pioche=0x7f02028b;
        public static final int pizza=0x7f02028c;
        public static final int pluie=0x7f02028d;
        public static final int poele=0x7f02028e;
        public static final int poire=0x7f02028f;
        public static final int poireau=0x7f020290;
        public static final int poisson=0x7f020291;
        public static final int poivron=0x7f020292;
        public static final int polo=0x7f020294;
        public static final int pomme=0x7f020295;
        public static final int pommes_de_terre=0x7f020296;
        public static final int pont=0x7f020297;
        public static final int poubelle=0x7f020298;
        public static final int poule=0x7f020299;
        public static final int poulet=0x7f02029a;
        public static final int poupee=0x7f02029b;
        public static final int poussin=0x7f02029c;
        public static final int prune=0x7f0202c8;
        public static final int pyjama=0x7f0202c9;
        public static final int pyramide=0x7f0202ca;
        public static final int quille=0x7f0202cb;
        public static final int radis=0x7f0202cc;
        public static final int raisin=0x7f0202cd;
        public static final int raquette=0x7f0202ce;
        public static final int rateau=0x7f0202cf;
        public static final int rectangle=0x7f0202d0;
        public static final int refrigerateur=0x7f0202d1;
        public static final int regle=0x7f0202d2;
        public static final int reine=0x7f0202d3;
        public static final int renard=0x7f0202d4;
        public static final int requin=0x7f0202d5;
        public static final int robe=0x7f0202d6;
        public static final int robinet=0x7f0202d7;
        public static final int robot1=0x7f0202d8;
        public static final int robot10=0x7f0202d9;
        public static final int robot11=0x7f0202da;
        public static final int robot12=0x7f0202db;
        public static final int robot2=0x7f0202dc;
        public static final int robot3=0x7f0202dd;
        public static final int robot4=0x7f0202de;
        public static final int robot5=0x7f0202df;
        public static final int robot6=0x7f0202e0;
        public static final int robot7=0x7f0202e1;
        public static final int robot8=0x7f0202e2;
        public static final int robot9=0x7f0202e3;
        public static final int roi=0x7f0202e4;
        public static final int rond=0x7f0202e5;
        public static final int rose=0x7f0202e6;
        public static final int route=0x7f0202e7;
        public static final int ruban_adhesif=0x7f0202e8;
        public static final int ruche=0x7f0202e9;
        public static final int sabot=0x7f0202ea;
        public static final int sac_a_dos=0x7f0202eb;
        public static final int sac_a_main=0x7f0202ec;
        public static final int salade=0x7f0202ed;
        public static final int sandwich=0x7f0202ee;
        public static final int sanglier=0x7f0202ef;
        public static final int sapin=0x7f0202f0;
        public static final int saucisse=0x7f0202f1;
        public static final int savon=0x7f0202f2;
        public static final int saxophone=0x7f0202f3;
        public static final int scie=0x7f0202f4;
        public static final int scorpion=0x7f0202f5;
        public static final int seau=0x7f0202f6;
        public static final int sechoir=0x7f0202f7;
        public static final int serpent=0x7f0202f9;
        public static final int serviette=0x7f0202fa;
        public static final int short_=0x7f0202fb;
        public static final int sifflet=0x7f0202fc;
        public static final int singe=0x7f0202fe;
        public static final int ski=0x7f0202ff;
        public static final int slip=0x7f020300;
        public static final int soldat=0x7f020301;
        public static final int soleil=0x7f020302;
        public static final int sorciere=0x7f020303;
        public static final int soucoupe=0x7f020304;
        public static final int sound=0x7f020305;
        public static final int souris=0x7f020306;
        public static final int sphere=0x7f020307;
        public static final int stade=0x7f020308;
        public static final int star_empty=0x7f020309;
        public static final int star_empty_big=0x7f02030a;
        public static final int star_empty_small=0x7f02030b;
        public static final int star_empty_very_big=0x7f02030c;
        public static final int star_empty_very_small=0x7f02030d;
        public static final int star_full=0x7f02030e;
        public static final int star_full_big=0x7f02030f;
        public static final int star_full_small=0x7f020310;
        public static final int star_full_very_big=0x7f020311;
        public static final int star_full_very_small=0x7f020312;
        public static final int style_dropzone_border=0x7f020316;
        public static final int sucre=0x7f020319;
        public static final int surfeur=0x7f02031a;
        public static final int table=0x7f02031b;
        public static final int tableau=0x7f02031c;
        public static final int tabouret=0x7f02031d;
        public static final int taille_crayon=0x7f020320;
        public static final int tambour=0x7f020321;
        public static final int tapis=0x7f020322;
        public static final int tasse=0x7f020323;
        public static final int telephone=0x7f020324;
        public static final int television=0x7f020325;
        public static final int tente=0x7f020326;
        public static final int tigre=0x7f020327;
        public static final int toboggan=0x7f020329;
        public static final int tong=0x7f02032a;
        public static final int tortue=0x7f02032b;
        public static final int toupie=0x7f02032c;
        public static final int tournevis=0x7f02032d;
        public static final int tracteur=0x7f02032e;
        public static final int train=0x7f02032f;
        public static final int triangle=0x7f020330;
        public static final int tricycle=0x7f020331;
        public static final int trompette=0x7f020332;
        public static final int trottinette=0x7f020333;
        public static final int trousse=0x7f020334;
        public static final int tshirt=0x7f020335;
        public static final int ulm=0x7f020336;
        public static final int uniforme=0x7f020337;
        public static final int usine=0x7f020338;
        public static final int vache=0x7f020339;
        public static final int vase=0x7f02033a;
        public static final int velo=0x7f02033b;
        public static final int ver_de_terre=0x7f02033c;
        public static final int verre=0x7f02033d;
        public static final int viande=0x7f02033e;
        public static final int violon=0x7f02033f;
        public static final int voilier=0x7f020340;
        public static final int voiture=0x7f020341;
        public static final int wagon=0x7f020342;
        public static final int xylophone=0x7f020343;
        public static final int yak=0x7f020344;
        public static final int yaourt=0x7f020345;
        public static final int yoyo=0x7f020346;
        public static final int zebre=0x7f020347;
    }
    public static final class styleable {
    	public static final int[] TextView = { R.attr.bold, R.attr.casse, R.attr.font };
		public static final int TextView_bold = 0;
		public static final int TextView_casse = 1;
		public static final int TextView_font = 2;

		public static final int[] DragLayer = { R.attr.vibrate, R.attr.dragColor,
				R.attr.dropColor };
		public static final int DragLayer_vibrate = 0x00000000;
		public static final int DragLayer_dragColor = 0x00000001;
		public static final int DragLayer_dropColor = 0x00000002;

		public static final int[] RatingBar = { R.attr.spacing, R.attr.minHeight,
				R.attr.maxHeight };
		public static final int RatingBar_spacing = 0x00000000;
		public static final int RatingBar_minHeight = 0x00000001;
		public static final int RatingBar_maxHeight = 0x00000002;

		public static final int[] HelpView = { R.attr.helpEnabled, R.attr.helpText };
		public static final int HelpView_helpEnabled = 0x00000000;
		public static final int HelpView_helpText = 0x00000001;

		public static final int[] DynamicView = { R.attr.checkable, R.attr.checked,
				R.attr.showFrame, R.attr.inError, R.attr.draggable, R.attr.droppable,
				R.attr.module };
		public static final int DynamicView_checkable = 0x00000000;
		public static final int DynamicView_checked = 0x00000001;
		public static final int DynamicView_showFrame = 0x00000002;
		public static final int DynamicView_inError = 0x00000003;
		public static final int DynamicView_draggable = 0x00000004;
		public static final int DynamicView_droppable = 0x00000005;
		public static final int DynamicView_module = 0x00000006;
	}
	
    public static final class layout {
        public static final int compo_duallist_view=0x7f030004;
        public static final int compo_duallist_view_row=0x7f030005;
        public static final int compo_dynamic_view=0x7f030006;
        public static final int compo_toast=0x7f03000d;
        public static final int main=0x7f030015;
    }
    public static final class string {
        public static final int app_name=0x7f060007;
        public static final int drag_view_factor=0x7f060005;
        public static final int go_to_market=0x7f060002;
        public static final int later=0x7f060003;
        public static final int no_installation_detected=0x7f060000;
        public static final int start_btn=0x7f060001;
        public static final int  image=0x7f060004;
        public static final int  hello=0x7f060006;
    }
    
    public static final class color {
    	public static final int red=0x7f070000;
    	public static final int white=0x7f070001;
    	public static final int grey=0x7f070002;
    }
    
    public static final class integer {
    	 public static final int masked_text_max_font_size=0x7f090000;
    }
    
    public static final class style {
    	public static final int texteVeryBig=0x7f0b0000;
    }
    public static final class id {
        public static final int Camelized=0x7f080003;
        public static final int Cursive=0x7f080006;
        public static final int Imprimerie=0x7f080007;
        public static final int Majuscules=0x7f080001;
        public static final int Manuscrite=0x7f080005;
        public static final int Minuscules=0x7f080002;
        public static final int None=0x7f080000;
        public static final int PremMajuscules=0x7f080004;
        public static final int _compo_dualist_cell_left=0x7f08001d;
        public static final int _compo_dualist_cell_right=0x7f08001f;
        public static final int _compo_dualist_cell_sep=0x7f08001e;
        public static final int _compo_duallist_layout=0x7f08001b;
        public static final int _compo_duallist_row=0x7f08001c;
        public static final int _compo_dynamic_layout=0x7f080020;
        public static final int _compo_dynamic_view_clock=0x7f080023;
        public static final int _compo_dynamic_view_icon=0x7f080021;
        public static final int _compo_dynamic_view_img=0x7f080026;
        public static final int _compo_dynamic_view_img_frame=0x7f080025;
        public static final int _compo_dynamic_view_mask=0x7f080024;
        public static final int _compo_dynamic_view_txt=0x7f080022;
        public static final int _dev_drag_layer=0x7f08001a;
        public static final int _dialog_text=0x7f08004b;
        public static final int root=0x7f080069;
    }
}
