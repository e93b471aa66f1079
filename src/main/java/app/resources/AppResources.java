/*
 * Defines named int constants, sorted by kind into final nested classes, so that other code can
 * use a name instead of a literal number. Callers read the fields statically, as in
 * AppResources.ViewIds.viewLowerA; no class here has methods or per-instance state. Each group
 * gives all of its values the same upper 16 bits, and the groups use different ones, so no int
 * field in one group equals an int field in another. The one array, StyleableIds.styleableIdArray,
 * repeats the value of ThemeIds.themeLowerA, and StyleableIds.styleableZero is the index that
 * reaches it.
 */
package app.resources;

/**
 * Serves only as a namespace: it is final, declares nothing of its own but static nested classes,
 * and nothing needs an instance of it. Every int field below is static final with a constant
 * initializer, so it is a compile-time constant. javac copies such values into each class that
 * reads them, and they can be used as switch case labels. After changing a value, recompile every
 * user or it keeps the old number. Every value is positive as an int because its top byte, 0x7f,
 * is below 0x80.
 */
public final class AppResources {
	
	/**
	 * Every value here starts with 0x7f09. Sorted by value, the names run in blocks:
	 * viewLowerA..Z, viewUpperA..Z, viewLowerA0..Z0, viewUpperA0..Z0, viewLowerA1..Z1,
	 * viewUpperA1..Z1, then viewLowerA2..U2. A name's case and suffix therefore tell where it
	 * falls numerically, but its position in the declaration list does not.
	 */
	public static final class ViewIds {
		/**
		 * Values ascend within each run but are not contiguous: viewLowerB is 0x7f090005, then
		 * viewLowerC jumps to 0x7f090010. No id can be derived from a neighbour by adding one.
		 */
		public static final int viewLowerA = 0x7f090004;
		public static final int viewLowerB = 0x7f090005;
		public static final int viewLowerC = 0x7f090010;
		/**
		 * viewLowerD through viewLowerK are eight consecutive values, 0x7f090049 to 0x7f090050.
		 * viewLowerL restarts at 0x7f090076 and runs without a gap to viewLowerZ at 0x7f090084.
		 */
		public static final int viewLowerD = 0x7f090049;
		public static final int viewLowerE = 0x7f09004a;
		public static final int viewLowerF = 0x7f09004b;
		public static final int viewLowerG = 0x7f09004c;
		public static final int viewLowerH = 0x7f09004d;
		public static final int viewLowerI = 0x7f09004e;
		public static final int viewLowerJ = 0x7f09004f;
		public static final int viewLowerK = 0x7f090050;
		public static final int viewLowerL = 0x7f090076;
		public static final int viewLowerM = 0x7f090077;
		public static final int viewLowerN = 0x7f090078;
		public static final int viewLowerO = 0x7f090079;
		public static final int viewLowerP = 0x7f09007a;
		public static final int viewLowerQ = 0x7f09007b;
		public static final int viewLowerR = 0x7f09007c;
		public static final int viewLowerS = 0x7f09007d;
		public static final int viewLowerT = 0x7f09007e;
		public static final int viewLowerU = 0x7f09007f;
		public static final int viewLowerV = 0x7f090080;
		public static final int viewLowerW = 0x7f090081;
		public static final int viewLowerX = 0x7f090082;
		public static final int viewLowerY = 0x7f090083;
		public static final int viewLowerZ = 0x7f090084;
		/**
		 * The suffix-0 lowercase run has no gaps: 0x148 - 0x12f = 0x19 = 25 steps for 26 names. It
		 * begins one past viewUpperZ at 0x7f09012e.
		 */
		public static final int viewLowerA0 = 0x7f09012f;
		public static final int viewLowerB0 = 0x7f090130;
		public static final int viewLowerC0 = 0x7f090131;
		public static final int viewLowerD0 = 0x7f090132;
		public static final int viewLowerE0 = 0x7f090133;
		public static final int viewLowerF0 = 0x7f090134;
		public static final int viewLowerG0 = 0x7f090135;
		public static final int viewLowerH0 = 0x7f090136;
		public static final int viewLowerI0 = 0x7f090137;
		public static final int viewLowerJ0 = 0x7f090138;
		public static final int viewLowerK0 = 0x7f090139;
		public static final int viewLowerL0 = 0x7f09013a;
		public static final int viewLowerM0 = 0x7f09013b;
		public static final int viewLowerN0 = 0x7f09013c;
		public static final int viewLowerO0 = 0x7f09013d;
		public static final int viewLowerP0 = 0x7f09013e;
		public static final int viewLowerQ0 = 0x7f09013f;
		public static final int viewLowerR0 = 0x7f090140;
		public static final int viewLowerS0 = 0x7f090141;
		public static final int viewLowerT0 = 0x7f090142;
		public static final int viewLowerU0 = 0x7f090143;
		public static final int viewLowerV0 = 0x7f090144;
		public static final int viewLowerW0 = 0x7f090145;
		public static final int viewLowerX0 = 0x7f090146;
		public static final int viewLowerY0 = 0x7f090147;
		public static final int viewLowerZ0 = 0x7f090148;
		/**
		 * viewLowerA1 through viewLowerM1 are spread apart, with gaps such as 0x7f09017a to
		 * 0x7f090195. viewLowerN1..Z1 then run consecutively from 0x7f090282 to 0x7f09028e.
		 */
		public static final int viewLowerA1 = 0x7f09017a;
		public static final int viewLowerB1 = 0x7f090195;
		public static final int viewLowerC1 = 0x7f0901b8;
		public static final int viewLowerD1 = 0x7f0901f4;
		public static final int viewLowerE1 = 0x7f0901f5;
		public static final int viewLowerF1 = 0x7f0901f8;
		public static final int viewLowerG1 = 0x7f090201;
		public static final int viewLowerH1 = 0x7f090202;
		public static final int viewLowerI1 = 0x7f09020c;
		public static final int viewLowerJ1 = 0x7f090223;
		public static final int viewLowerK1 = 0x7f090224;
		public static final int viewLowerL1 = 0x7f09022a;
		public static final int viewLowerM1 = 0x7f09023d;
		public static final int viewLowerN1 = 0x7f090282;
		public static final int viewLowerO1 = 0x7f090283;
		public static final int viewLowerP1 = 0x7f090284;
		public static final int viewLowerQ1 = 0x7f090285;
		public static final int viewLowerR1 = 0x7f090286;
		public static final int viewLowerS1 = 0x7f090287;
		public static final int viewLowerT1 = 0x7f090288;
		public static final int viewLowerU1 = 0x7f090289;
		public static final int viewLowerV1 = 0x7f09028a;
		public static final int viewLowerW1 = 0x7f09028b;
		public static final int viewLowerX1 = 0x7f09028c;
		public static final int viewLowerY1 = 0x7f09028d;
		public static final int viewLowerZ1 = 0x7f09028e;
		/**
		 * viewLowerA2 at 0x7f0902a9 follows viewUpperZ1 at 0x7f0902a8 directly. The run skips
		 * 0x7f0902b4..0x7f0902b9 after viewLowerK2 and 0x7f0902c1 after viewLowerR2. It ends at
		 * viewLowerU2, the largest view value.
		 */
		public static final int viewLowerA2 = 0x7f0902a9;
		public static final int viewLowerB2 = 0x7f0902aa;
		public static final int viewLowerC2 = 0x7f0902ab;
		public static final int viewLowerD2 = 0x7f0902ac;
		public static final int viewLowerE2 = 0x7f0902ad;
		public static final int viewLowerF2 = 0x7f0902ae;
		public static final int viewLowerG2 = 0x7f0902af;
		public static final int viewLowerH2 = 0x7f0902b0;
		public static final int viewLowerI2 = 0x7f0902b1;
		public static final int viewLowerJ2 = 0x7f0902b2;
		public static final int viewLowerK2 = 0x7f0902b3;
		public static final int viewLowerL2 = 0x7f0902ba;
		public static final int viewLowerM2 = 0x7f0902bb;
		public static final int viewLowerN2 = 0x7f0902bc;
		public static final int viewLowerO2 = 0x7f0902bd;
		public static final int viewLowerP2 = 0x7f0902be;
		public static final int viewLowerQ2 = 0x7f0902bf;
		public static final int viewLowerR2 = 0x7f0902c0;
		public static final int viewLowerS2 = 0x7f0902c2;
		public static final int viewLowerT2 = 0x7f0902c3;
		public static final int viewLowerU2 = 0x7f0902c4;
		/**
		 * The uppercase names are declared after every lowercase one, although their values sit
		 * between lowercase runs. viewUpperA at 0x7f090085 continues right after viewLowerZ at
		 * 0x7f090084.
		 */
		public static final int viewUpperA = 0x7f090085;
		public static final int viewUpperB = 0x7f090086;
		public static final int viewUpperC = 0x7f090087;
		public static final int viewUpperD = 0x7f090088;
		public static final int viewUpperE = 0x7f090089;
		public static final int viewUpperF = 0x7f09008a;
		public static final int viewUpperG = 0x7f09008b;
		public static final int viewUpperH = 0x7f09008c;
		public static final int viewUpperI = 0x7f09008d;
		public static final int viewUpperJ = 0x7f09008e;
		public static final int viewUpperK = 0x7f0900ab;
		public static final int viewUpperL = 0x7f0900ad;
		public static final int viewUpperM = 0x7f0900bb;
		public static final int viewUpperN = 0x7f090113;
		public static final int viewUpperO = 0x7f090123;
		public static final int viewUpperP = 0x7f090124;
		public static final int viewUpperQ = 0x7f090125;
		public static final int viewUpperR = 0x7f090126;
		public static final int viewUpperS = 0x7f090127;
		public static final int viewUpperT = 0x7f090128;
		public static final int viewUpperU = 0x7f090129;
		public static final int viewUpperV = 0x7f09012a;
		public static final int viewUpperW = 0x7f09012b;
		public static final int viewUpperX = 0x7f09012c;
		public static final int viewUpperY = 0x7f09012d;
		public static final int viewUpperZ = 0x7f09012e;
		/**
		 * viewUpperA0 and viewUpperB0 (0x7f090149, 0x7f09014a) follow viewLowerZ0. After two
		 * isolated values, viewUpperE0 through viewUpperZ0 run consecutively from 0x7f090159 to
		 * 0x7f09016e.
		 */
		public static final int viewUpperA0 = 0x7f090149;
		public static final int viewUpperB0 = 0x7f09014a;
		public static final int viewUpperC0 = 0x7f090153;
		public static final int viewUpperD0 = 0x7f090158;
		public static final int viewUpperE0 = 0x7f090159;
		public static final int viewUpperF0 = 0x7f09015a;
		public static final int viewUpperG0 = 0x7f09015b;
		public static final int viewUpperH0 = 0x7f09015c;
		public static final int viewUpperI0 = 0x7f09015d;
		public static final int viewUpperJ0 = 0x7f09015e;
		public static final int viewUpperK0 = 0x7f09015f;
		public static final int viewUpperL0 = 0x7f090160;
		public static final int viewUpperM0 = 0x7f090161;
		public static final int viewUpperN0 = 0x7f090162;
		public static final int viewUpperO0 = 0x7f090163;
		public static final int viewUpperP0 = 0x7f090164;
		public static final int viewUpperQ0 = 0x7f090165;
		public static final int viewUpperR0 = 0x7f090166;
		public static final int viewUpperS0 = 0x7f090167;
		public static final int viewUpperT0 = 0x7f090168;
		public static final int viewUpperU0 = 0x7f090169;
		public static final int viewUpperV0 = 0x7f09016a;
		public static final int viewUpperW0 = 0x7f09016b;
		public static final int viewUpperX0 = 0x7f09016c;
		public static final int viewUpperY0 = 0x7f09016d;
		public static final int viewUpperZ0 = 0x7f09016e;
		/**
		 * viewUpperA1 through viewUpperZ1 form one unbroken run, 0x7f09028f to 0x7f0902a8, between
		 * viewLowerZ1 and viewLowerA2.
		 */
		public static final int viewUpperA1 = 0x7f09028f;
		public static final int viewUpperB1 = 0x7f090290;
		public static final int viewUpperC1 = 0x7f090291;
		public static final int viewUpperD1 = 0x7f090292;
		public static final int viewUpperE1 = 0x7f090293;
		public static final int viewUpperF1 = 0x7f090294;
		public static final int viewUpperG1 = 0x7f090295;
		public static final int viewUpperH1 = 0x7f090296;
		public static final int viewUpperI1 = 0x7f090297;
		public static final int viewUpperJ1 = 0x7f090298;
		public static final int viewUpperK1 = 0x7f090299;
		public static final int viewUpperL1 = 0x7f09029a;
		public static final int viewUpperM1 = 0x7f09029b;
		public static final int viewUpperN1 = 0x7f09029c;
		public static final int viewUpperO1 = 0x7f09029d;
		public static final int viewUpperP1 = 0x7f09029e;
		public static final int viewUpperQ1 = 0x7f09029f;
		public static final int viewUpperR1 = 0x7f0902a0;
		public static final int viewUpperS1 = 0x7f0902a1;
		public static final int viewUpperT1 = 0x7f0902a2;
		public static final int viewUpperU1 = 0x7f0902a3;
		public static final int viewUpperV1 = 0x7f0902a4;
		public static final int viewUpperW1 = 0x7f0902a5;
		public static final int viewUpperX1 = 0x7f0902a6;
		public static final int viewUpperY1 = 0x7f0902a7;
		public static final int viewUpperZ1 = 0x7f0902a8;
	}
	
	/**
	 * Every value starts with 0x7f05. The seventeen names fall into three consecutive runs:
	 * colorLowerA..D at low halves 0x21..0x24, colorLowerE..N at 0x37..0x40, and colorLowerO..Q at
	 * 0x31f..0x321.
	 */
	public static final class ColorIds {
		public static final int colorLowerA = 0x7f050021;
		public static final int colorLowerB = 0x7f050022;
		public static final int colorLowerC = 0x7f050023;
		public static final int colorLowerD = 0x7f050024;
		public static final int colorLowerE = 0x7f050037;
		public static final int colorLowerF = 0x7f050038;
		public static final int colorLowerG = 0x7f050039;
		public static final int colorLowerH = 0x7f05003a;
		public static final int colorLowerI = 0x7f05003b;
		public static final int colorLowerJ = 0x7f05003c;
		public static final int colorLowerK = 0x7f05003d;
		public static final int colorLowerL = 0x7f05003e;
		public static final int colorLowerM = 0x7f05003f;
		public static final int colorLowerN = 0x7f050040;
		public static final int colorLowerO = 0x7f05031f;
		public static final int colorLowerP = 0x7f050320;
		public static final int colorLowerQ = 0x7f050321;
	}
	
	/**
	 * Holds one value, 0x7f0303e1, and is the only group with the 0x7f03 prefix.
	 * StyleableIds.styleableIdArray stores the same number as a separate literal, so editing only
	 * one of them leaves the two unequal.
	 */
	public static final class ThemeIds {
		public static final int themeLowerA = 0x7f0303e1;
	}
	
	/**
	 * All values start with 0x7f01 and come in short consecutive runs: attrLowerA..D at
	 * 0x0c..0x0f, attrLowerE..F at 0x21..0x22, and attrLowerG..K at 0x32..0x36.
	 */
	public static final class AttrIds {
		public static final int attrLowerA = 0x7f01000c;
		public static final int attrLowerB = 0x7f01000d;
		public static final int attrLowerC = 0x7f01000e;
		public static final int attrLowerD = 0x7f01000f;
		public static final int attrLowerE = 0x7f010021;
		public static final int attrLowerF = 0x7f010022;
		public static final int attrLowerG = 0x7f010032;
		public static final int attrLowerH = 0x7f010033;
		public static final int attrLowerI = 0x7f010034;
		public static final int attrLowerJ = 0x7f010035;
		public static final int attrLowerK = 0x7f010036;
	}
	
	/**
	 * Pairs an int array with an index into it, instead of holding standalone values like the
	 * other groups.
	 */
	public static final class StyleableIds {
		/**
		 * As an index, 0 selects the array's only element, so styleableIdArray[styleableZero]
		 * reads 0x7f0303e1. While the array has length 1, any other index throws
		 * ArrayIndexOutOfBoundsException. This field is inlined into callers like the other int
		 * constants.
		 */
		public static final int styleableZero = 0;
		/**
		 * An array initializer is not a compile-time constant, so callers read this field from
		 * StyleableIds at run time instead of inlining it. Here final fixes only the reference.
		 * Its single element equals ThemeIds.themeLowerA; keep the two literals matching when
		 * either changes.
		 */
		public static final int[] styleableIdArray = { 0x7f0303e1 };
	}
	
	/**
	 * Values start with 0x7f14 and are not consecutive: 0x7f140000, 0x7f140002, then 0x7f140006
	 * and 0x7f140007 for styleLowerC and styleLowerD.
	 */
	public static final class StyleIds {
		public static final int styleLowerA = 0x7f140000;
		public static final int styleLowerB = 0x7f140002;
		public static final int styleLowerC = 0x7f140006;
		public static final int styleLowerD = 0x7f140007;
	}
	
	/**
	 * Every value starts with 0x7f11. Names are declared letter by letter (A, A0, A1, then B and
	 * so on). Sorted by value, the order is plain stringLower, plain stringUpper, stringLower with
	 * suffix 0, stringUpper with suffix 0, then stringLower with suffix 1. For example,
	 * stringLowerA is 0x7f11001b, stringLowerA0 is 0x7f110074 and stringLowerA1 is 0x7f11012a.
	 */
	public static final class StringIds {
		/**
		 * stringLowerA through stringLowerZ are 26 consecutive values, 0x7f11001b to 0x7f110034.
		 * stringUpperA continues at 0x7f110035.
		 */
		public static final int stringLowerA = 0x7f11001b;
		/**
		 * The suffix-0 lowercase run skips 0x7f110075 between stringLowerA0 and stringLowerB0. It
		 * also jumps from 0x7f110089 to 0x7f110092 between stringLowerU0 and stringLowerV0.
		 */
		public static final int stringLowerA0 = 0x7f110074;
		/**
		 * Suffix-1 names exist only for letters A through X. stringLowerY and stringLowerZ have no
		 * suffix-1 counterpart, so not every letter has all three variants.
		 */
		public static final int stringLowerA1 = 0x7f11012a;
		public static final int stringLowerB = 0x7f11001c;
		public static final int stringLowerB0 = 0x7f110076;
		public static final int stringLowerB1 = 0x7f11012b;
		public static final int stringLowerC = 0x7f11001d;
		public static final int stringLowerC0 = 0x7f110077;
		public static final int stringLowerC1 = 0x7f11012c;
		public static final int stringLowerD = 0x7f11001e;
		public static final int stringLowerD0 = 0x7f110078;
		public static final int stringLowerD1 = 0x7f11012d;
		public static final int stringLowerE = 0x7f11001f;
		public static final int stringLowerE0 = 0x7f110079;
		public static final int stringLowerE1 = 0x7f11012e;
		public static final int stringLowerF = 0x7f110020;
		public static final int stringLowerF0 = 0x7f11007a;
		public static final int stringLowerF1 = 0x7f11012f;
		public static final int stringLowerG = 0x7f110021;
		public static final int stringLowerG0 = 0x7f11007b;
		public static final int stringLowerG1 = 0x7f110137;
		public static final int stringLowerH = 0x7f110022;
		public static final int stringLowerH0 = 0x7f11007c;
		public static final int stringLowerH1 = 0x7f110138;
		public static final int stringLowerI = 0x7f110023;
		public static final int stringLowerI0 = 0x7f11007d;
		public static final int stringLowerI1 = 0x7f11013d;
		public static final int stringLowerJ = 0x7f110024;
		public static final int stringLowerJ0 = 0x7f11007e;
		public static final int stringLowerJ1 = 0x7f11013e;
		public static final int stringLowerK = 0x7f110025;
		public static final int stringLowerK0 = 0x7f11007f;
		public static final int stringLowerK1 = 0x7f11013f;
		public static final int stringLowerL = 0x7f110026;
		public static final int stringLowerL0 = 0x7f110080;
		public static final int stringLowerL1 = 0x7f110140;
		public static final int stringLowerM = 0x7f110027;
		public static final int stringLowerM0 = 0x7f110081;
		public static final int stringLowerM1 = 0x7f110141;
		public static final int stringLowerN = 0x7f110028;
		public static final int stringLowerN0 = 0x7f110082;
		public static final int stringLowerN1 = 0x7f110142;
		public static final int stringLowerO = 0x7f110029;
		public static final int stringLowerO0 = 0x7f110083;
		public static final int stringLowerO1 = 0x7f110143;
		public static final int stringLowerP = 0x7f11002a;
		public static final int stringLowerP0 = 0x7f110084;
		public static final int stringLowerP1 = 0x7f110147;
		public static final int stringLowerQ = 0x7f11002b;
		public static final int stringLowerQ0 = 0x7f110085;
		public static final int stringLowerQ1 = 0x7f110148;
		public static final int stringLowerR = 0x7f11002c;
		public static final int stringLowerR0 = 0x7f110086;
		public static final int stringLowerR1 = 0x7f110149;
		public static final int stringLowerS = 0x7f11002d;
		public static final int stringLowerS0 = 0x7f110087;
		public static final int stringLowerS1 = 0x7f11014a;
		public static final int stringLowerT = 0x7f11002e;
		public static final int stringLowerT0 = 0x7f110088;
		public static final int stringLowerT1 = 0x7f11014b;
		public static final int stringLowerU = 0x7f11002f;
		public static final int stringLowerU0 = 0x7f110089;
		public static final int stringLowerU1 = 0x7f11014c;
		public static final int stringLowerV = 0x7f110030;
		public static final int stringLowerV0 = 0x7f110092;
		public static final int stringLowerV1 = 0x7f11014d;
		public static final int stringLowerW = 0x7f110031;
		public static final int stringLowerW0 = 0x7f110093;
		public static final int stringLowerW1 = 0x7f11014e;
		public static final int stringLowerX = 0x7f110032;
		public static final int stringLowerX0 = 0x7f110094;
		public static final int stringLowerX1 = 0x7f110150;
		public static final int stringLowerY = 0x7f110033;
		/**
		 * stringLowerY0 and stringLowerZ0, at 0x7f110095 and 0x7f110096, end the lowercase
		 * suffix-0 run just below stringUpperA0 at 0x7f110097.
		 */
		public static final int stringLowerY0 = 0x7f110095;
		public static final int stringLowerZ = 0x7f110034;
		public static final int stringLowerZ0 = 0x7f110096;
		/**
		 * Uppercase string names have no suffix-1 variants. stringUpperA..N run consecutively from
		 * 0x7f110035 to 0x7f110042. After that the values spread out; stringUpperO at 0x7f110044
		 * already skips 0x7f110043.
		 */
		public static final int stringUpperA = 0x7f110035;
		public static final int stringUpperA0 = 0x7f110097;
		public static final int stringUpperB = 0x7f110036;
		public static final int stringUpperB0 = 0x7f110098;
		public static final int stringUpperC = 0x7f110037;
		public static final int stringUpperC0 = 0x7f110099;
		public static final int stringUpperD = 0x7f110038;
		public static final int stringUpperD0 = 0x7f11009a;
		public static final int stringUpperE = 0x7f110039;
		public static final int stringUpperE0 = 0x7f11009b;
		public static final int stringUpperF = 0x7f11003a;
		public static final int stringUpperF0 = 0x7f11009c;
		public static final int stringUpperG = 0x7f11003b;
		public static final int stringUpperG0 = 0x7f11009d;
		public static final int stringUpperH = 0x7f11003c;
		public static final int stringUpperH0 = 0x7f11009e;
		public static final int stringUpperI = 0x7f11003d;
		public static final int stringUpperI0 = 0x7f1100a2;
		public static final int stringUpperJ = 0x7f11003e;
		public static final int stringUpperJ0 = 0x7f1100a3;
		public static final int stringUpperK = 0x7f11003f;
		public static final int stringUpperK0 = 0x7f1100a4;
		public static final int stringUpperL = 0x7f110040;
		public static final int stringUpperL0 = 0x7f1100a5;
		public static final int stringUpperM = 0x7f110041;
		public static final int stringUpperM0 = 0x7f1100a6;
		public static final int stringUpperN = 0x7f110042;
		public static final int stringUpperN0 = 0x7f1100a7;
		public static final int stringUpperO = 0x7f110044;
		public static final int stringUpperO0 = 0x7f1100b8;
		public static final int stringUpperP = 0x7f110046;
		public static final int stringUpperP0 = 0x7f1100cf;
		public static final int stringUpperQ = 0x7f110047;
		public static final int stringUpperQ0 = 0x7f11010e;
		public static final int stringUpperR = 0x7f110048;
		public static final int stringUpperR0 = 0x7f110112;
		public static final int stringUpperS = 0x7f110056;
		public static final int stringUpperS0 = 0x7f110113;
		public static final int stringUpperT = 0x7f11005b;
		public static final int stringUpperT0 = 0x7f110114;
		public static final int stringUpperU = 0x7f11005c;
		public static final int stringUpperU0 = 0x7f110115;
		public static final int stringUpperV = 0x7f11006f;
		public static final int stringUpperV0 = 0x7f110116;
		public static final int stringUpperW = 0x7f110070;
		public static final int stringUpperW0 = 0x7f110117;
		public static final int stringUpperX = 0x7f110071;
		public static final int stringUpperX0 = 0x7f110118;
		public static final int stringUpperY = 0x7f110072;
		public static final int stringUpperY0 = 0x7f110119;
		public static final int stringUpperZ = 0x7f110073;
		/**
		 * stringUpperZ0 at 0x7f110125 is the largest uppercase value. The lowercase suffix-1 run
		 * starts above it at 0x7f11012a.
		 */
		public static final int stringUpperZ0 = 0x7f110125;
	}
	
	/**
	 * Values start with 0x7f07. As in StringIds, names are declared letter by letter but sort
	 * numerically as plain lowercase, plain uppercase, lowercase suffix 0, uppercase suffix 0,
	 * then lowercase suffix 1.
	 */
	public static final class DrawableIds {
		/**
		 * drawableLowerA..Z run without gaps from 0x7f07087c to 0x7f070895, and drawableUpperA
		 * picks up at 0x7f070896.
		 */
		public static final int drawableLowerA = 0x7f07087c;
		public static final int drawableLowerA0 = 0x7f0708db;
		public static final int drawableLowerA1 = 0x7f070918;
		public static final int drawableLowerB = 0x7f07087d;
		public static final int drawableLowerB0 = 0x7f0708dc;
		public static final int drawableLowerB1 = 0x7f070919;
		public static final int drawableLowerC = 0x7f07087e;
		public static final int drawableLowerC0 = 0x7f0708dd;
		public static final int drawableLowerC1 = 0x7f07091a;
		public static final int drawableLowerD = 0x7f07087f;
		public static final int drawableLowerD0 = 0x7f0708de;
		public static final int drawableLowerD1 = 0x7f07091b;
		public static final int drawableLowerE = 0x7f070880;
		public static final int drawableLowerE0 = 0x7f0708df;
		public static final int drawableLowerE1 = 0x7f07091c;
		public static final int drawableLowerF = 0x7f070881;
		public static final int drawableLowerF0 = 0x7f0708e0;
		public static final int drawableLowerF1 = 0x7f07091d;
		public static final int drawableLowerG = 0x7f070882;
		public static final int drawableLowerG0 = 0x7f0708e1;
		public static final int drawableLowerG1 = 0x7f07091e;
		public static final int drawableLowerH = 0x7f070883;
		public static final int drawableLowerH0 = 0x7f0708e2;
		public static final int drawableLowerH1 = 0x7f07091f;
		public static final int drawableLowerI = 0x7f070884;
		public static final int drawableLowerI0 = 0x7f0708e3;
		public static final int drawableLowerI1 = 0x7f070920;
		public static final int drawableLowerJ = 0x7f070885;
		public static final int drawableLowerJ0 = 0x7f0708e4;
		public static final int drawableLowerJ1 = 0x7f070921;
		public static final int drawableLowerK = 0x7f070886;
		public static final int drawableLowerK0 = 0x7f0708e5;
		public static final int drawableLowerK1 = 0x7f070922;
		public static final int drawableLowerL = 0x7f070887;
		public static final int drawableLowerL0 = 0x7f0708e6;
		public static final int drawableLowerL1 = 0x7f070923;
		public static final int drawableLowerM = 0x7f070888;
		public static final int drawableLowerM0 = 0x7f0708e7;
		/**
		 * drawableLowerM1 jumps to 0x7f07095f, ending the consecutive run from drawableLowerA1 at
		 * 0x7f070918 to drawableLowerL1 at 0x7f070923.
		 */
		public static final int drawableLowerM1 = 0x7f07095f;
		public static final int drawableLowerN = 0x7f070889;
		public static final int drawableLowerN0 = 0x7f0708e8;
		public static final int drawableLowerN1 = 0x7f07096f;
		public static final int drawableLowerO = 0x7f07088a;
		public static final int drawableLowerO0 = 0x7f0708e9;
		public static final int drawableLowerO1 = 0x7f070970;
		public static final int drawableLowerP = 0x7f07088b;
		public static final int drawableLowerP0 = 0x7f0708ea;
		public static final int drawableLowerP1 = 0x7f070971;
		public static final int drawableLowerQ = 0x7f07088c;
		public static final int drawableLowerQ0 = 0x7f0708eb;
		public static final int drawableLowerQ1 = 0x7f070972;
		public static final int drawableLowerR = 0x7f07088d;
		public static final int drawableLowerR0 = 0x7f0708ec;
		public static final int drawableLowerR1 = 0x7f070973;
		public static final int drawableLowerS = 0x7f07088e;
		public static final int drawableLowerS0 = 0x7f0708ed;
		public static final int drawableLowerS1 = 0x7f070974;
		public static final int drawableLowerT = 0x7f07088f;
		public static final int drawableLowerT0 = 0x7f0708ee;
		public static final int drawableLowerT1 = 0x7f070978;
		/**
		 * Suffix-1 variants stop at drawableLowerT1, so drawableLowerU through drawableLowerZ have
		 * only plain and suffix-0 names.
		 */
		public static final int drawableLowerU = 0x7f070890;
		public static final int drawableLowerU0 = 0x7f0708ef;
		public static final int drawableLowerV = 0x7f070891;
		public static final int drawableLowerV0 = 0x7f0708f0;
		public static final int drawableLowerW = 0x7f070892;
		public static final int drawableLowerW0 = 0x7f0708f1;
		public static final int drawableLowerX = 0x7f070893;
		public static final int drawableLowerX0 = 0x7f0708f2;
		public static final int drawableLowerY = 0x7f070894;
		public static final int drawableLowerY0 = 0x7f0708f3;
		public static final int drawableLowerZ = 0x7f070895;
		/**
		 * drawableLowerZ0 is 0x7f0708f5, which skips 0x7f0708f4 after drawableLowerY0.
		 */
		public static final int drawableLowerZ0 = 0x7f0708f5;
		/**
		 * Uppercase drawable names have no suffix-1 variants. drawableUpperA..C continue the
		 * lowercase run directly, 0x7f070896 to 0x7f070898, before a gap to drawableUpperD at
		 * 0x7f0708a1.
		 */
		public static final int drawableUpperA = 0x7f070896;
		public static final int drawableUpperA0 = 0x7f0708f6;
		public static final int drawableUpperB = 0x7f070897;
		public static final int drawableUpperB0 = 0x7f0708f7;
		public static final int drawableUpperC = 0x7f070898;
		public static final int drawableUpperC0 = 0x7f0708f8;
		public static final int drawableUpperD = 0x7f0708a1;
		public static final int drawableUpperD0 = 0x7f0708fc;
		public static final int drawableUpperE = 0x7f0708a2;
		public static final int drawableUpperE0 = 0x7f0708fd;
		public static final int drawableUpperF = 0x7f0708a3;
		public static final int drawableUpperF0 = 0x7f070902;
		public static final int drawableUpperG = 0x7f0708a4;
		public static final int drawableUpperG0 = 0x7f070903;
		public static final int drawableUpperH = 0x7f0708b8;
		public static final int drawableUpperH0 = 0x7f070904;
		public static final int drawableUpperI = 0x7f0708b9;
		public static final int drawableUpperI0 = 0x7f070905;
		public static final int drawableUpperJ = 0x7f0708c1;
		public static final int drawableUpperJ0 = 0x7f070906;
		public static final int drawableUpperK = 0x7f0708c3;
		public static final int drawableUpperK0 = 0x7f070907;
		public static final int drawableUpperL = 0x7f0708c4;
		public static final int drawableUpperL0 = 0x7f070908;
		public static final int drawableUpperM = 0x7f0708c5;
		public static final int drawableUpperM0 = 0x7f07090a;
		public static final int drawableUpperN = 0x7f0708cc;
		public static final int drawableUpperN0 = 0x7f07090b;
		public static final int drawableUpperO = 0x7f0708cd;
		public static final int drawableUpperO0 = 0x7f07090c;
		public static final int drawableUpperP = 0x7f0708ce;
		public static final int drawableUpperP0 = 0x7f07090d;
		public static final int drawableUpperQ = 0x7f0708cf;
		public static final int drawableUpperQ0 = 0x7f07090e;
		public static final int drawableUpperR = 0x7f0708d0;
		public static final int drawableUpperR0 = 0x7f07090f;
		public static final int drawableUpperS = 0x7f0708d3;
		public static final int drawableUpperS0 = 0x7f070910;
		public static final int drawableUpperT = 0x7f0708d4;
		public static final int drawableUpperT0 = 0x7f070911;
		public static final int drawableUpperU = 0x7f0708d5;
		public static final int drawableUpperU0 = 0x7f070912;
		public static final int drawableUpperV = 0x7f0708d6;
		public static final int drawableUpperV0 = 0x7f070913;
		public static final int drawableUpperW = 0x7f0708d7;
		public static final int drawableUpperW0 = 0x7f070914;
		public static final int drawableUpperX = 0x7f0708d8;
		public static final int drawableUpperX0 = 0x7f070915;
		public static final int drawableUpperY = 0x7f0708d9;
		public static final int drawableUpperY0 = 0x7f070916;
		public static final int drawableUpperZ = 0x7f0708da;
		/**
		 * drawableUpperZ0 at 0x7f070917 sits one below drawableLowerA1 at 0x7f070918.
		 */
		public static final int drawableUpperZ0 = 0x7f070917;
	}
	
	/**
	 * Both values start with 0x7f10 and are not adjacent: boolLowerA is 0x7f100000 and boolLowerB
	 * is 0x7f100003.
	 */
	public static final class BoolIds {
		public static final int boolLowerA = 0x7f100000;
		public static final int boolLowerB = 0x7f100003;
	}
	
	/**
	 * Three consecutive values, 0x7f0e0000 to 0x7f0e0002, all with the 0x7f0e prefix.
	 */
	public static final class AnimatorIds {
		public static final int animatorLowerA = 0x7f0e0000;
		public static final int animatorLowerB = 0x7f0e0001;
		public static final int animatorLowerC = 0x7f0e0002;
	}
	
	/**
	 * Values carry the 0x7f12 prefix. Only dimenLowerB and dimenLowerC, at 0x7f120120 and
	 * 0x7f120121, are adjacent.
	 */
	public static final class DimenIds {
		public static final int dimenLowerA = 0x7f120059;
		public static final int dimenLowerB = 0x7f120120;
		public static final int dimenLowerC = 0x7f120121;
		public static final int dimenLowerD = 0x7f120224;
	}
	
	/**
	 * Uses the 0x7f08 prefix, unlike LayoutResIds with 0x7f0c, so the two groups never share a
	 * value. Both declare a field named layoutLowerA, and importing both statically makes that
	 * simple name ambiguous. Qualify it as LayoutIds.layoutLowerA or LayoutResIds.layoutLowerA.
	 */
	public static final class LayoutIds {
		/**
		 * Holds 0x7f080000, which differs from LayoutResIds.layoutLowerA (0x7f0c001c) despite the
		 * shared name.
		 */
		public static final int layoutLowerA = 0x7f080000;
	}
	
	/**
	 * Uppercase names are declared first but hold the higher values. layoutLowerA..Z run from
	 * 0x7f0c001c to 0x7f0c0036, skipping only 0x7f0c0032, and layoutUpperA continues at
	 * 0x7f0c0037.
	 */
	public static final class LayoutResIds {
		/**
		 * layoutUpperA..C are consecutive, then gaps appear, as with layoutUpperD at 0x7f0c003c
		 * and layoutUpperE at 0x7f0c004d. layoutUpperX at 0x7f0c00a4 is the largest value in this
		 * group.
		 */
		public static final int layoutUpperA = 0x7f0c0037;
		public static final int layoutUpperB = 0x7f0c0038;
		public static final int layoutUpperC = 0x7f0c0039;
		public static final int layoutUpperD = 0x7f0c003c;
		public static final int layoutUpperE = 0x7f0c004d;
		public static final int layoutUpperF = 0x7f0c004e;
		public static final int layoutUpperG = 0x7f0c004f;
		public static final int layoutUpperH = 0x7f0c0050;
		public static final int layoutUpperI = 0x7f0c0051;
		public static final int layoutUpperJ = 0x7f0c0052;
		public static final int layoutUpperK = 0x7f0c0053;
		public static final int layoutUpperL = 0x7f0c0055;
		public static final int layoutUpperM = 0x7f0c0058;
		public static final int layoutUpperN = 0x7f0c0093;
		public static final int layoutUpperO = 0x7f0c0098;
		public static final int layoutUpperP = 0x7f0c0099;
		public static final int layoutUpperQ = 0x7f0c009a;
		public static final int layoutUpperR = 0x7f0c009b;
		public static final int layoutUpperS = 0x7f0c009c;
		public static final int layoutUpperT = 0x7f0c009d;
		public static final int layoutUpperU = 0x7f0c009e;
		public static final int layoutUpperV = 0x7f0c009f;
		public static final int layoutUpperW = 0x7f0c00a2;
		public static final int layoutUpperX = 0x7f0c00a4;
		public static final int layoutLowerA = 0x7f0c001c;
		public static final int layoutLowerB = 0x7f0c001d;
		public static final int layoutLowerC = 0x7f0c001e;
		public static final int layoutLowerD = 0x7f0c001f;
		public static final int layoutLowerE = 0x7f0c0020;
		public static final int layoutLowerF = 0x7f0c0021;
		public static final int layoutLowerG = 0x7f0c0022;
		public static final int layoutLowerH = 0x7f0c0023;
		public static final int layoutLowerI = 0x7f0c0024;
		public static final int layoutLowerJ = 0x7f0c0025;
		public static final int layoutLowerK = 0x7f0c0026;
		public static final int layoutLowerL = 0x7f0c0027;
		public static final int layoutLowerM = 0x7f0c0028;
		public static final int layoutLowerN = 0x7f0c0029;
		public static final int layoutLowerO = 0x7f0c002a;
		public static final int layoutLowerP = 0x7f0c002b;
		public static final int layoutLowerQ = 0x7f0c002c;
		public static final int layoutLowerR = 0x7f0c002d;
		public static final int layoutLowerS = 0x7f0c002e;
		public static final int layoutLowerT = 0x7f0c002f;
		public static final int layoutLowerU = 0x7f0c0030;
		public static final int layoutLowerV = 0x7f0c0031;
		public static final int layoutLowerW = 0x7f0c0033;
		public static final int layoutLowerX = 0x7f0c0034;
		public static final int layoutLowerY = 0x7f0c0035;
		/**
		 * layoutLowerZ at 0x7f0c0036 is one below layoutUpperA at 0x7f0c0037, so the lowercase and
		 * uppercase layout runs meet without overlap.
		 */
		public static final int layoutLowerZ = 0x7f0c0036;
	}
}
