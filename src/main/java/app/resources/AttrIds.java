/*
 * Holds 34 arrays of attribute ids and named positions into them, all filled by one static block
 * when the class initializes. Every field is assigned there rather than in its declaration, so
 * none is a constant variable. Readers load the values at run time and cannot use them as switch
 * case labels. Each array is strictly ascending, and every position constant lies inside its
 * array. Inserting or reordering an id therefore shifts which entry every later constant selects.
 */
package app.resources;

/**
 * Styleable attribute arrays and the attribute indices into them.
 * Each {@code styleableNIndexK} field holds position K of array {@code styleableN}.
 */
public abstract class AttrIds {
  /**
   * Twenty-nine entries, so Index28 names the last one. Ten of its ids, including 2130968934 to
   * 2130968939, also appear in styleable31.
   */
  public static final int[] styleable1;
  public static final int styleable1Index0;
  public static final int styleable1Index1;
  public static final int styleable1Index2;
  public static final int styleable1Index3;
  public static final int styleable1Index7;
  public static final int styleable1Index9;
  public static final int styleable1Index10;
  public static final int styleable1Index12;
  public static final int styleable1Index13;
  public static final int styleable1Index14;
  public static final int styleable1Index15;
  public static final int styleable1Index17;
  public static final int styleable1Index20;
  public static final int styleable1Index22;
  public static final int styleable1Index25;
  public static final int styleable1Index26;
  public static final int styleable1Index27;
  public static final int styleable1Index28;
  /**
   * Its only id, 16842931, is also the first entry of styleable19.
   */
  public static final int[] styleable2;
  public static final int styleable2Index0;
  public static final int[] styleable3;
  public static final int styleable3Index0;
  /**
   * Zero-length array with no position constants; any index into it is out of bounds.
   */
  public static final int[] styleable4;
  /**
   * Six entries, five of them also in styleable1; position 1 has no constant here.
   */
  public static final int[] styleable5;
  public static final int styleable5Index0;
  public static final int styleable5Index2;
  public static final int styleable5Index3;
  public static final int styleable5Index4;
  public static final int styleable5Index5;
  /**
   * Two entries and no position constants in this class, like styleable4, styleable8, styleable17,
   * styleable19, styleable25, styleable27 and styleable29.
   */
  public static final int[] styleable6;
  /**
   * Every one of its eight positions has a constant. Position 0 holds its smallest id, 16842994,
   * which styleable34 holds at position 1.
   */
  public static final int[] styleable7;
  public static final int styleable7Index0;
  public static final int styleable7Index1;
  public static final int styleable7Index2;
  public static final int styleable7Index3;
  public static final int styleable7Index4;
  public static final int styleable7Index5;
  public static final int styleable7Index6;
  public static final int styleable7Index7;
  public static final int[] styleable8;
  /**
   * Four entries; position 0 has no constant, so the named positions begin at Index1.
   */
  public static final int[] styleable9;
  public static final int styleable9Index1;
  public static final int styleable9Index2;
  public static final int styleable9Index3;
  public static final int[] styleable10;
  public static final int styleable10Index0;
  public static final int styleable10Index1;
  public static final int styleable10Index2;
  public static final int styleable10Index3;
  /**
   * Seven entries, all named. Its first id, 16842804, also opens styleable12 and styleable27.
   */
  public static final int[] styleable11;
  public static final int styleable11Index0;
  public static final int styleable11Index1;
  public static final int styleable11Index2;
  public static final int styleable11Index3;
  public static final int styleable11Index4;
  public static final int styleable11Index5;
  public static final int styleable11Index6;
  /**
   * Twenty-two entries with no constant for positions 0, 16, 17, 20 and 21, so the last named one,
   * Index19, is not the final entry.
   */
  public static final int[] styleable12;
  public static final int styleable12Index1;
  public static final int styleable12Index2;
  public static final int styleable12Index3;
  public static final int styleable12Index4;
  public static final int styleable12Index5;
  public static final int styleable12Index6;
  public static final int styleable12Index7;
  public static final int styleable12Index8;
  public static final int styleable12Index9;
  public static final int styleable12Index10;
  public static final int styleable12Index11;
  public static final int styleable12Index12;
  public static final int styleable12Index13;
  public static final int styleable12Index14;
  public static final int styleable12Index15;
  public static final int styleable12Index18;
  public static final int styleable12Index19;
  /**
   * The largest array, with 127 entries; only positions 0, 1, 86 and 116 to 126 are named.
   */
  public static final int[] styleable13;
  public static final int styleable13Index0;
  public static final int styleable13Index1;
  /**
   * Example: Index86 selects 2130969509, and Index116 through Index126 cover the final eleven
   * entries, 2130969887 to 2130969906.
   */
  public static final int styleable13Index86;
  public static final int styleable13Index116;
  public static final int styleable13Index117;
  public static final int styleable13Index118;
  public static final int styleable13Index119;
  public static final int styleable13Index120;
  public static final int styleable13Index121;
  public static final int styleable13Index122;
  public static final int styleable13Index123;
  public static final int styleable13Index124;
  public static final int styleable13Index125;
  public static final int styleable13Index126;
  /**
   * Single id, 2130968627; index 0 is its only valid position.
   */
  public static final int[] styleable14;
  public static final int styleable14Index0;
  /**
   * Four entries, all named; its first id is one below the first id of styleable16.
   */
  public static final int[] styleable15;
  public static final int styleable15Index0;
  public static final int styleable15Index1;
  public static final int styleable15Index2;
  public static final int styleable15Index3;
  public static final int[] styleable16;
  public static final int styleable16Index0;
  public static final int styleable16Index1;
  public static final int styleable16Index2;
  public static final int styleable16Index3;
  public static final int[] styleable17;
  /**
   * Nine entries, all named, from 16842927 at Index0 to 2130969608 at Index8.
   */
  public static final int[] styleable18;
  public static final int styleable18Index0;
  public static final int styleable18Index1;
  public static final int styleable18Index2;
  public static final int styleable18Index3;
  public static final int styleable18Index4;
  public static final int styleable18Index5;
  public static final int styleable18Index6;
  public static final int styleable18Index7;
  public static final int styleable18Index8;
  /**
   * Four entries and no position constants.
   */
  public static final int[] styleable19;
  public static final int[] styleable20;
  public static final int styleable20Index0;
  public static final int styleable20Index1;
  /**
   * Six entries, all named. Five of its ids recur in styleable22 at positions 1, 2, 4, 5 and 6, so
   * Index2 here and Index4 there select the same id.
   */
  public static final int[] styleable21;
  public static final int styleable21Index0;
  public static final int styleable21Index1;
  public static final int styleable21Index2;
  public static final int styleable21Index3;
  public static final int styleable21Index4;
  public static final int styleable21Index5;
  /**
   * Twenty-three entries, with every position from 0 to 22 named.
   */
  public static final int[] styleable22;
  public static final int styleable22Index0;
  public static final int styleable22Index1;
  public static final int styleable22Index2;
  public static final int styleable22Index3;
  public static final int styleable22Index4;
  public static final int styleable22Index5;
  public static final int styleable22Index6;
  public static final int styleable22Index7;
  public static final int styleable22Index8;
  public static final int styleable22Index9;
  public static final int styleable22Index10;
  public static final int styleable22Index11;
  public static final int styleable22Index12;
  public static final int styleable22Index13;
  public static final int styleable22Index14;
  public static final int styleable22Index15;
  public static final int styleable22Index16;
  public static final int styleable22Index17;
  public static final int styleable22Index18;
  public static final int styleable22Index19;
  public static final int styleable22Index20;
  public static final int styleable22Index21;
  public static final int styleable22Index22;
  /**
   * Nine entries; only positions 1, 5, 7 and 8 are named.
   */
  public static final int[] styleable23;
  public static final int styleable23Index1;
  public static final int styleable23Index5;
  public static final int styleable23Index7;
  public static final int styleable23Index8;
  /**
   * Three entries, with constants for positions 0 and 2 only.
   */
  public static final int[] styleable24;
  public static final int styleable24Index0;
  public static final int styleable24Index2;
  /**
   * One entry and no position constant.
   */
  public static final int[] styleable25;
  public static final int[] styleable26;
  public static final int styleable26Index0;
  public static final int styleable26Index1;
  /**
   * Twenty-nine entries with no position constants; its 2130968665 also appears in styleable33 at
   * position 1.
   */
  public static final int[] styleable27;
  /**
   * Five entries, all named. Its last id, 2130969537, is position 22 of styleable1 and position 17
   * of styleable31.
   */
  public static final int[] styleable28;
  public static final int styleable28Index0;
  public static final int styleable28Index1;
  public static final int styleable28Index2;
  public static final int styleable28Index3;
  public static final int styleable28Index4;
  /**
   * Fourteen entries, none named.
   */
  public static final int[] styleable29;
  /**
   * Sixteen entries; positions 3 to 9 have no constant.
   */
  public static final int[] styleable30;
  public static final int styleable30Index0;
  public static final int styleable30Index1;
  public static final int styleable30Index2;
  public static final int styleable30Index10;
  public static final int styleable30Index11;
  public static final int styleable30Index12;
  public static final int styleable30Index13;
  public static final int styleable30Index14;
  public static final int styleable30Index15;
  /**
   * Thirty entries; every position except 1 is named.
   */
  public static final int[] styleable31;
  public static final int styleable31Index0;
  public static final int styleable31Index2;
  public static final int styleable31Index3;
  public static final int styleable31Index4;
  public static final int styleable31Index5;
  public static final int styleable31Index6;
  public static final int styleable31Index7;
  public static final int styleable31Index8;
  public static final int styleable31Index9;
  public static final int styleable31Index10;
  public static final int styleable31Index11;
  public static final int styleable31Index12;
  public static final int styleable31Index13;
  public static final int styleable31Index14;
  public static final int styleable31Index15;
  public static final int styleable31Index16;
  public static final int styleable31Index17;
  public static final int styleable31Index18;
  public static final int styleable31Index19;
  public static final int styleable31Index20;
  public static final int styleable31Index21;
  public static final int styleable31Index22;
  public static final int styleable31Index23;
  public static final int styleable31Index24;
  public static final int styleable31Index25;
  public static final int styleable31Index26;
  public static final int styleable31Index27;
  public static final int styleable31Index28;
  public static final int styleable31Index29;
  /**
   * Five entries; only the first and last positions, 0 and 4, are named.
   */
  public static final int[] styleable32;
  public static final int styleable32Index0;
  public static final int styleable32Index4;
  /**
   * Three entries, all named.
   */
  public static final int[] styleable33;
  public static final int styleable33Index0;
  public static final int styleable33Index1;
  public static final int styleable33Index2;
  /**
   * Three entries, all named; its first id also appears in styleable21 and styleable22.
   */
  public static final int[] styleable34;
  public static final int styleable34Index0;
  public static final int styleable34Index1;
  public static final int styleable34Index2;

  static {
    // If one of these arrays is passed to Context.obtainStyledAttributes, the returned TypedArray
    // uses the same positions. For example, styleable1Index28 then reads the attribute whose id is
    // 2130969839.
    styleable1 = new int[]{2130968656, 2130968663, 2130968664, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938,
        2130968939, 2130968990, 2130969009, 2130969010, 2130969042, 2130969164, 2130969172, 2130969180,
        2130969181, 2130969185, 2130969199, 2130969223, 2130969343, 2130969482, 2130969537, 2130969546,
        2130969547, 2130969692, 2130969696, 2130969823, 2130969839};
    // Each constant is its literal position, here 0, so a constant always equals the number in its
    // name.
    styleable1Index0 = 0;
    styleable1Index1 = 1;
    styleable1Index2 = 2;
    styleable1Index3 = 3;
    // Positions 4 to 6 are skipped here, and later 8, 11, 16, 18, 19, 21, 23 and 24. Those entries
    // are reachable only by a raw index.
    styleable1Index7 = 7;
    styleable1Index9 = 9;
    styleable1Index10 = 10;
    styleable1Index12 = 12;
    styleable1Index13 = 13;
    styleable1Index14 = 14;
    styleable1Index15 = 15;
    styleable1Index17 = 17;
    styleable1Index20 = 20;
    styleable1Index22 = 22;
    styleable1Index25 = 25;
    styleable1Index26 = 26;
    styleable1Index27 = 27;
    styleable1Index28 = 28;

    // A length-one array like this makes 0 the only valid index.
    styleable2 = new int[]{16842931};
    styleable2Index0 = 0;

    styleable3 = new int[]{16843071};
    styleable3Index0 = 0;

    // new int[0] gives an empty, non-null array, so length checks see 0 rather than a null
    // reference.
    styleable4 = new int[0];

    // Positions 0, 1, 3, 4 and 5 hold ids found in styleable1 at positions 0, 1, 13, 26 and 28.
    // Only 2130968850 at position 2 is unique to this array.
    styleable5 = new int[]{2130968656, 2130968663, 2130968850, 2130969164, 2130969696, 2130969839};
    styleable5Index0 = 0;
    styleable5Index2 = 2;
    styleable5Index3 = 3;
    styleable5Index4 = 4;
    styleable5Index5 = 5;

    // Two ids, reachable only by a raw index in this class.
    styleable6 = new int[]{2130969069, 2130969206};

    // Example: styleable7Index5 is 5 and selects 2130969478.
    styleable7 = new int[]{16842994, 2130968735, 2130968738, 2130969331, 2130969332, 2130969478, 2130969613, 2130969633};
    styleable7Index0 = 0;
    styleable7Index1 = 1;
    styleable7Index2 = 2;
    styleable7Index3 = 3;
    styleable7Index4 = 4;
    styleable7Index5 = 5;
    styleable7Index6 = 6;
    styleable7Index7 = 7;

    styleable8 = new int[0];

    // Position 0, 16843033, has no named constant.
    styleable9 = new int[]{16843033, 2130969662, 2130969820, 2130969821};
    styleable9Index1 = 1;
    styleable9Index2 = 2;
    styleable9Index3 = 3;

    // Index3 selects 2130969815, the last of its four entries.
    styleable10 = new int[]{16843074, 2130969813, 2130969814, 2130969815};
    styleable10Index0 = 0;
    styleable10Index1 = 1;
    styleable10Index2 = 2;
    styleable10Index3 = 3;

    // The seven ids run from 16842804 to 16843667, with a named constant for each.
    styleable11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    styleable11Index0 = 0;
    styleable11Index1 = 1;
    styleable11Index2 = 2;
    styleable11Index3 = 3;
    styleable11Index4 = 4;
    styleable11Index5 = 5;
    styleable11Index6 = 6;

    // Positions 16, 17, 20 and 21 hold the same four ids that styleable30 keeps at positions 12 to
    // 15. Constants therefore cannot be swapped between the two arrays.
    styleable12 = new int[]{16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969022, 2130969023,
        2130969024, 2130969025, 2130969027, 2130969028, 2130969029, 2130969030, 2130969046, 2130969105,
        2130969141, 2130969150, 2130969252, 2130969324, 2130969742, 2130969791};
    styleable12Index1 = 1;
    styleable12Index2 = 2;
    styleable12Index3 = 3;
    styleable12Index4 = 4;
    styleable12Index5 = 5;
    styleable12Index6 = 6;
    styleable12Index7 = 7;
    styleable12Index8 = 8;
    styleable12Index9 = 9;
    styleable12Index10 = 10;
    styleable12Index11 = 11;
    styleable12Index12 = 12;
    styleable12Index13 = 13;
    styleable12Index14 = 14;
    styleable12Index15 = 15;
    // Index18 jumps past the unnamed positions 16 and 17 and selects 2130969252.
    styleable12Index18 = 18;
    styleable12Index19 = 19;

    // Positions are counted across the wrapped lines, eight per line, so the last line holds
    // positions 120 to 126.
    styleable13 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
        2130968610, 2130968611, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968646,
        2130968707, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741,
        2130968803, 2130968814, 2130968863, 2130968864, 2130968865, 2130968867, 2130968868, 2130968869,
        2130968870, 2130968895, 2130968897, 2130968919, 2130968949, 2130969006, 2130969007, 2130969008,
        2130969012, 2130969017, 2130969035, 2130969036, 2130969039, 2130969040, 2130969041, 2130969180,
        2130969196, 2130969327, 2130969328, 2130969329, 2130969330, 2130969333, 2130969334, 2130969335,
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969509, 2130969510,
        2130969511, 2130969536, 2130969538, 2130969551, 2130969553, 2130969554, 2130969555, 2130969586,
        2130969587, 2130969588, 2130969589, 2130969659, 2130969660, 2130969707, 2130969765, 2130969767,
        2130969768, 2130969769, 2130969771, 2130969772, 2130969773, 2130969774, 2130969780, 2130969781,
        2130969842, 2130969843, 2130969845, 2130969846, 2130969887, 2130969897, 2130969898, 2130969899,
        2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906};
    styleable13Index0 = 0;
    styleable13Index1 = 1;
    styleable13Index86 = 86;
    styleable13Index116 = 116;
    styleable13Index117 = 117;
    styleable13Index118 = 118;
    styleable13Index119 = 119;
    styleable13Index120 = 120;
    styleable13Index121 = 121;
    styleable13Index122 = 122;
    styleable13Index123 = 123;
    styleable13Index124 = 124;
    styleable13Index125 = 125;
    // Index126 is the final valid position, since the array holds 127 ids.
    styleable13Index126 = 126;

    styleable14 = new int[]{2130968627};
    styleable14Index0 = 0;

    // Example: styleable15Index3 selects 2130968802, its last entry.
    styleable15 = new int[]{16843016, 2130968800, 2130968801, 2130968802};
    styleable15Index0 = 0;
    styleable15Index1 = 1;
    styleable15Index2 = 2;
    styleable15Index3 = 3;

    styleable16 = new int[]{16843015, 2130968732, 2130968742, 2130968743};
    styleable16Index0 = 0;
    styleable16Index1 = 1;
    styleable16Index2 = 2;
    styleable16Index3 = 3;

    // Eight ids, reachable only by a raw index in this class.
    styleable17 = new int[]{2130968641, 2130968642, 2130968685, 2130968862, 2130969026, 2130969158, 2130969658, 2130969794};

    // Position 5, 2130969010, also appears in styleable1, where it sits at position 11.
    styleable18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969010, 2130969015, 2130969408, 2130969608};
    styleable18Index0 = 0;
    styleable18Index1 = 1;
    styleable18Index2 = 2;
    styleable18Index3 = 3;
    styleable18Index4 = 4;
    styleable18Index5 = 5;
    styleable18Index6 = 6;
    styleable18Index7 = 7;
    styleable18Index8 = 8;

    // Same first id as styleable2, so styleable2Index0 also matches position 0 here.
    styleable19 = new int[]{16842931, 16842996, 16842997, 16843137};

    // Both positions named; Index1 selects 16843437.
    styleable20 = new int[]{16843436, 16843437};
    styleable20Index0 = 0;
    styleable20Index1 = 1;

    // Its sixth id, 16843232, is the only one absent from styleable22.
    styleable21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    styleable21Index0 = 0;
    styleable21Index1 = 1;
    styleable21Index2 = 2;
    styleable21Index3 = 3;
    styleable21Index4 = 4;
    styleable21Index5 = 5;

    // Example: styleable22Index13 selects 2130968592, the first entry after the run from 16842754
    // to 16843375.
    styleable22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968933,
        2130969191, 2130969192, 2130969490, 2130969606, 2130969848};
    styleable22Index0 = 0;
    styleable22Index1 = 1;
    styleable22Index2 = 2;
    styleable22Index3 = 3;
    styleable22Index4 = 4;
    styleable22Index5 = 5;
    styleable22Index6 = 6;
    styleable22Index7 = 7;
    styleable22Index8 = 8;
    styleable22Index9 = 9;
    styleable22Index10 = 10;
    styleable22Index11 = 11;
    styleable22Index12 = 12;
    styleable22Index13 = 13;
    styleable22Index14 = 14;
    styleable22Index15 = 15;
    styleable22Index16 = 16;
    styleable22Index17 = 17;
    styleable22Index18 = 18;
    styleable22Index19 = 19;
    styleable22Index20 = 20;
    styleable22Index21 = 21;
    styleable22Index22 = 22;

    // Position 1 selects 16843052; positions 0, 2, 3, 4 and 6 stay unnamed.
    styleable23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969543, 2130969686};
    styleable23Index1 = 1;
    styleable23Index5 = 5;
    styleable23Index7 = 7;
    styleable23Index8 = 8;

    // Index2 selects 2130969498, skipping the unnamed 16843465 at position 1.
    styleable24 = new int[]{16843126, 16843465, 2130969498};
    styleable24Index0 = 0;
    styleable24Index2 = 2;

    // Single id with no constant; index 0 is its only valid position.
    styleable25 = new int[]{2130969672};

    // Index0 and Index1 select 2130969500 and 2130969507.
    styleable26 = new int[]{2130969500, 2130969507};
    styleable26Index0 = 0;
    styleable26Index1 = 1;

    // Nine, eight, eight and four ids per line give 29 entries, at positions 0 to 28.
    styleable27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633,
        2130968647, 2130968655, 2130968665, 2130968843, 2130968924, 2130968999, 2130969160, 2130969163,
        2130969171, 2130969193, 2130969254, 2130969548, 2130969549, 2130969583, 2130969584, 2130969585,
        2130969691, 2130969702, 2130969880, 2130969889};

    // Every position from 0 to 4 is named; Index4 selects 2130969537.
    styleable28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969537};
    styleable28Index0 = 0;
    styleable28Index1 = 1;
    styleable28Index2 = 2;
    styleable28Index3 = 3;
    styleable28Index4 = 4;

    // Its position 2, 16843074, is the id that styleable10 holds at position 0.
    styleable29 = new int[]{16843044, 16843045, 16843074, 2130969612, 2130969661, 2130969705, 2130969706, 2130969708,
        2130969805, 2130969806, 2130969807, 2130969854, 2130969866, 2130969867};

    // Positions 3 to 9, from 16842904 to 16843108, have no constant; Index10 resumes at 16843692.
    styleable30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969141, 2130969150, 2130969742, 2130969791};
    styleable30Index0 = 0;
    styleable30Index1 = 1;
    styleable30Index2 = 2;
    // Index12 to Index15 select 2130969141, 2130969150, 2130969742 and 2130969791.
    styleable30Index10 = 10;
    styleable30Index11 = 11;
    styleable30Index12 = 12;
    styleable30Index13 = 13;
    styleable30Index14 = 14;
    styleable30Index15 = 15;

    // Positions 5 to 10 repeat 2130968934 to 2130968939, which styleable1 holds at positions 3 to
    // 8, so styleable1Index3 and styleable31Index5 pick the same id.
    styleable31 = new int[]{16842927, 16843072, 2130968733, 2130968851, 2130968852, 2130968934, 2130968935, 2130968936,
        2130968937, 2130968938, 2130968939, 2130969343, 2130969345, 2130969400, 2130969426, 2130969479,
        2130969480, 2130969537, 2130969692, 2130969694, 2130969695, 2130969823, 2130969828, 2130969829,
        2130969830, 2130969831, 2130969832, 2130969833, 2130969835, 2130969836};
    styleable31Index0 = 0;
    // Index1 is absent, so position 1, 16843072, has no named constant.
    styleable31Index2 = 2;
    styleable31Index3 = 3;
    styleable31Index4 = 4;
    styleable31Index5 = 5;
    styleable31Index6 = 6;
    styleable31Index7 = 7;
    styleable31Index8 = 8;
    styleable31Index9 = 9;
    styleable31Index10 = 10;
    styleable31Index11 = 11;
    styleable31Index12 = 12;
    styleable31Index13 = 13;
    styleable31Index14 = 14;
    styleable31Index15 = 15;
    styleable31Index16 = 16;
    styleable31Index17 = 17;
    styleable31Index18 = 18;
    styleable31Index19 = 19;
    styleable31Index20 = 20;
    styleable31Index21 = 21;
    styleable31Index22 = 22;
    styleable31Index23 = 23;
    styleable31Index24 = 24;
    styleable31Index25 = 25;
    styleable31Index26 = 26;
    styleable31Index27 = 27;
    styleable31Index28 = 28;
    // Index29 selects 2130969836, the last of the 30 entries.
    styleable31Index29 = 29;

    // Index4 selects 2130969793; positions 1 to 3 are unnamed.
    styleable32 = new int[]{16842752, 16842970, 2130969502, 2130969505, 2130969793};
    styleable32Index0 = 0;
    styleable32Index4 = 4;

    // Index1 and Index2 select the consecutive ids 2130968665 and 2130968666.
    styleable33 = new int[]{16842964, 2130968665, 2130968666};
    styleable33Index0 = 0;
    styleable33Index1 = 1;
    styleable33Index2 = 2;

    // Index0 selects 16842960, which styleable21 holds at position 1 and styleable22 at position
    // 2.
    styleable34 = new int[]{16842960, 16842994, 16842995};
    styleable34Index0 = 0;
    styleable34Index1 = 1;
    styleable34Index2 = 2;
  }
}
