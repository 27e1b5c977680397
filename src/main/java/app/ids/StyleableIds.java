/*
 * Holds two kinds of read-only data: many static final int fields with small values, and a set of
 * static final int arrays holding much larger values. Each scalar field is a compile-time
 * constant, so javac copies its value into every class that reads it, and changing one here has no
 * effect on a reader until that reader is recompiled. The arrays are built when this class is
 * initialized and are reached through their fields at run time, so their contents are not copied
 * into readers. No code here pairs a scalar with an array; any such pairing is made by the code
 * that reads these fields.
 */
package app.ids;

/**
 * Has no methods and no instance fields, so every member is reached statically; being final, it
 * cannot be subclassed, so no subclass can declare a field that hides one of these.
 */
public final class StyleableIds {
  /**
   * From here to slotJ, the single-letter names take the values 8 through 17 in order, one step
   * per letter; the same small values come back later under other names (slotW is 9 like slotB),
   * so a value alone does not tell which name produced it.
   */
  public static final int slotA = 8;

  /**
   * Only slotA0 and slotB0 sit at 40 and 41; the other 0-suffixed names from slotD0 onward restart
   * at 0 and climb one per letter (slotD0 0, slotE0 1, up to slotJ0 6).
   */
  public static final int slotA0 = 40;

  /**
   * The 1-suffixed names climb one per letter from slotA1 at 4 up to slotM1 at 16, then jump, as
   * noted at slotN1.
   */
  public static final int slotA1 = 4;

  public static final int slotA3 = 9;

  /**
   * The 4-suffixed names form the longest unbroken run: slotA4 is 18 and each following letter
   * adds one, ending with slotZ4 at 43, after which the 5-suffixed Lc names carry on from 44.
   */
  public static final int slotA4 = 18;

  public static final int slotB = 9;

  public static final int slotB0 = 41;

  public static final int slotB1 = 5;

  /**
   * The 2-suffixed values stay small and restart at 0 often (slotB2, slotE2, slotH2, slotL2,
   * slotP2, slotT2, slotV2 and slotX2 are all 0), so many names in this file share each of these
   * values.
   */
  public static final int slotB2 = 0;

  public static final int slotB3 = 10;

  public static final int slotB4 = 19;

  public static final int slotC = 10;

  public static final int slotC1 = 6;

  public static final int slotC2 = 1;

  public static final int slotC3 = 11;

  public static final int slotC4 = 20;

  public static final int slotD = 11;

  public static final int slotD0 = 0;

  public static final int slotD1 = 7;

  public static final int slotD3 = 12;

  public static final int slotD4 = 21;

  public static final int slotE = 12;

  public static final int slotE0 = 1;

  public static final int slotE1 = 8;

  public static final int slotE2 = 0;

  public static final int slotE3 = 13;

  public static final int slotE4 = 22;

  public static final int slotF = 13;

  public static final int slotF0 = 2;

  public static final int slotF1 = 9;

  public static final int slotF2 = 1;

  public static final int slotF3 = 14;

  public static final int slotF4 = 23;

  public static final int slotG = 14;

  public static final int slotG0 = 3;

  public static final int slotG1 = 10;

  public static final int slotG3 = 15;

  public static final int slotG4 = 24;

  public static final int slotH = 15;

  public static final int slotH0 = 4;

  public static final int slotH1 = 11;

  public static final int slotH2 = 0;

  public static final int slotH3 = 16;

  public static final int slotH4 = 25;

  public static final int slotI = 16;

  public static final int slotI0 = 5;

  public static final int slotI1 = 12;

  public static final int slotI2 = 1;

  public static final int slotI3 = 17;

  public static final int slotI4 = 26;

  public static final int slotJ = 17;

  public static final int slotJ0 = 6;

  public static final int slotJ1 = 13;

  public static final int slotJ2 = 2;

  public static final int slotJ3 = 18;

  public static final int slotJ4 = 27;

  public static final int slotK1 = 14;

  public static final int slotK3 = 19;

  public static final int slotK4 = 28;

  /**
   * slotL breaks the run of single-letter names: at 3 it equals slotQ and slotLcI rather than
   * following slotJ at 17, and no field named slotK exists.
   */
  public static final int slotL = 3;

  public static final int slotL0 = 0;

  public static final int slotL1 = 15;

  public static final int slotL2 = 0;

  public static final int slotL3 = 20;

  public static final int slotL4 = 29;

  public static final int slotM0 = 1;

  public static final int slotM1 = 16;

  public static final int slotM2 = 1;

  public static final int slotM3 = 21;

  public static final int slotM4 = 30;

  /**
   * A second single-letter run starts here at 0 and climbs one per letter through slotZ at 12.
   */
  public static final int slotN = 0;

  /**
   * slotN1 is 19, skipping 17 and 18 after slotM1 at 16, so the 1-suffixed run is not contiguous
   * across this point.
   */
  public static final int slotN1 = 19;

  public static final int slotN2 = 2;

  public static final int slotN3 = 22;

  public static final int slotN4 = 31;

  public static final int slotO = 1;

  public static final int slotO0 = 0;

  public static final int slotO1 = 20;

  public static final int slotO3 = 23;

  public static final int slotO4 = 32;

  public static final int slotP = 2;

  public static final int slotP0 = 1;

  public static final int slotP2 = 0;

  public static final int slotP3 = 24;

  public static final int slotP4 = 33;

  public static final int slotQ = 3;

  public static final int slotQ0 = 2;

  public static final int slotQ1 = 0;

  public static final int slotQ2 = 1;

  public static final int slotQ3 = 25;

  public static final int slotQ4 = 34;

  public static final int slotR = 4;

  public static final int slotR1 = 1;

  public static final int slotR2 = 2;

  public static final int slotR4 = 35;

  public static final int slotS = 5;

  public static final int slotS0 = 0;

  public static final int slotS1 = 2;

  /**
   * The 3-suffixed names restart here: slotA3 through slotQ3 ran 9 to 25, slotR3 is not declared,
   * and slotS3 through slotZ3 now run 0 to 7.
   */
  public static final int slotS3 = 0;

  public static final int slotS4 = 36;

  public static final int slotT = 6;

  public static final int slotT0 = 1;

  public static final int slotT2 = 0;

  public static final int slotT3 = 1;

  public static final int slotT4 = 37;

  public static final int slotU = 7;

  public static final int slotU1 = 1;

  public static final int slotU3 = 2;

  public static final int slotU4 = 38;

  public static final int slotV = 8;

  public static final int slotV0 = 0;

  public static final int slotV1 = 2;

  public static final int slotV2 = 0;

  public static final int slotV3 = 3;

  public static final int slotV4 = 39;

  public static final int slotW = 9;

  public static final int slotW0 = 1;

  public static final int slotW1 = 3;

  public static final int slotW3 = 4;

  public static final int slotW4 = 40;

  public static final int slotX = 10;

  public static final int slotX0 = 2;

  public static final int slotX1 = 4;

  public static final int slotX2 = 0;

  public static final int slotX3 = 5;

  public static final int slotX4 = 41;

  public static final int slotY = 11;

  public static final int slotY0 = 3;

  public static final int slotY1 = 6;

  public static final int slotY2 = 1;

  public static final int slotY3 = 6;

  public static final int slotY4 = 42;

  public static final int slotZ = 12;

  public static final int slotZ0 = 4;

  public static final int slotZ1 = 7;

  public static final int slotZ2 = 2;

  public static final int slotZ3 = 7;

  public static final int slotZ4 = 43;

  /**
   * The 0-suffixed names resume at 13 with the Lc prefix and climb one per letter up to slotLcY0
   * at 37.
   */
  public static final int slotLcA0 = 13;

  public static final int slotLcA1 = 5;

  public static final int slotLcA2 = 8;

  public static final int slotLcA3 = 3;

  public static final int slotLcA4 = 8;

  /**
   * slotLcA5 at 44 continues straight on from slotZ4 at 43; the 5-suffixed run then climbs one per
   * letter to slotLcK5 at 54.
   */
  public static final int slotLcA5 = 44;

  public static final int slotLcB = 0;

  public static final int slotLcB0 = 14;

  public static final int slotLcB1 = 6;

  public static final int slotLcB2 = 9;

  public static final int slotLcB3 = 4;

  public static final int slotLcB4 = 9;

  public static final int slotLcB5 = 45;

  public static final int slotLcC = 1;

  public static final int slotLcC0 = 15;

  public static final int slotLcC1 = 7;

  public static final int slotLcC3 = 5;

  public static final int slotLcC4 = 10;

  public static final int slotLcC5 = 46;

  public static final int slotLcD = 2;

  public static final int slotLcD0 = 16;

  public static final int slotLcD1 = 8;

  public static final int slotLcD2 = 0;

  public static final int slotLcD3 = 6;

  public static final int slotLcD4 = 12;

  public static final int slotLcD5 = 47;

  public static final int slotLcE0 = 17;

  public static final int slotLcE1 = 9;

  public static final int slotLcE2 = 1;

  public static final int slotLcE3 = 7;

  public static final int slotLcE4 = 14;

  public static final int slotLcE5 = 48;

  public static final int slotLcF = 0;

  public static final int slotLcF0 = 18;

  public static final int slotLcF1 = 10;

  public static final int slotLcF2 = 2;

  public static final int slotLcF3 = 8;

  public static final int slotLcF5 = 49;

  public static final int slotLcG = 1;

  public static final int slotLcG0 = 19;

  public static final int slotLcG1 = 11;

  public static final int slotLcG2 = 3;

  public static final int slotLcG3 = 9;

  public static final int slotLcG4 = 0;

  public static final int slotLcG5 = 50;

  public static final int slotLcH = 2;

  public static final int slotLcH0 = 20;

  public static final int slotLcH1 = 12;

  public static final int slotLcH2 = 4;

  public static final int slotLcH5 = 51;

  public static final int slotLcI = 3;

  public static final int slotLcI0 = 21;

  public static final int slotLcI1 = 15;

  public static final int slotLcI2 = 5;

  public static final int slotLcI3 = 0;

  public static final int slotLcI4 = 0;

  public static final int slotLcI5 = 52;

  public static final int slotLcJ = 4;

  public static final int slotLcJ0 = 22;

  public static final int slotLcJ1 = 16;

  public static final int slotLcJ2 = 6;

  public static final int slotLcJ3 = 1;

  public static final int slotLcJ4 = 1;

  public static final int slotLcJ5 = 53;

  public static final int slotLcK = 5;

  public static final int slotLcK0 = 23;

  public static final int slotLcK2 = 7;

  public static final int slotLcK3 = 2;

  public static final int slotLcK4 = 2;

  public static final int slotLcK5 = 54;

  public static final int slotLcL = 6;

  public static final int slotLcL0 = 24;

  public static final int slotLcL1 = 0;

  public static final int slotLcL2 = 8;

  public static final int slotLcL3 = 3;

  public static final int slotLcL4 = 3;

  /**
   * The 5-suffixed run jumps from 54 to 57 here, so 55 and 56 are used by no 5-suffixed name; it
   * resumes one per letter up to slotLcS5 at 64.
   */
  public static final int slotLcL5 = 57;

  public static final int slotLcM = 7;

  public static final int slotLcM0 = 25;

  public static final int slotLcM2 = 9;

  public static final int slotLcM3 = 4;

  public static final int slotLcM4 = 4;

  public static final int slotLcM5 = 58;

  public static final int slotLcN = 8;

  public static final int slotLcN0 = 26;

  public static final int slotLcN1 = 0;

  public static final int slotLcN3 = 5;

  public static final int slotLcN4 = 5;

  public static final int slotLcN5 = 59;

  public static final int slotLcO = 9;

  public static final int slotLcO0 = 27;

  public static final int slotLcO1 = 1;

  public static final int slotLcO2 = 0;

  public static final int slotLcO3 = 6;

  public static final int slotLcO4 = 6;

  public static final int slotLcO5 = 60;

  public static final int slotLcP = 10;

  public static final int slotLcP0 = 28;

  public static final int slotLcP2 = 1;

  public static final int slotLcP3 = 7;

  public static final int slotLcP4 = 7;

  public static final int slotLcP5 = 61;

  public static final int slotLcQ = 11;

  public static final int slotLcQ0 = 29;

  public static final int slotLcQ1 = 0;

  public static final int slotLcQ2 = 2;

  public static final int slotLcQ4 = 8;

  public static final int slotLcQ5 = 62;

  public static final int slotLcR0 = 30;

  public static final int slotLcR1 = 1;

  public static final int slotLcR2 = 3;

  public static final int slotLcR3 = 0;

  public static final int slotLcR4 = 9;

  public static final int slotLcR5 = 63;

  public static final int slotLcS = 0;

  public static final int slotLcS0 = 31;

  public static final int slotLcS1 = 2;

  public static final int slotLcS2 = 4;

  public static final int slotLcS3 = 1;

  public static final int slotLcS4 = 10;

  public static final int slotLcS5 = 64;

  public static final int slotLcT = 1;

  public static final int slotLcT0 = 32;

  public static final int slotLcT2 = 5;

  public static final int slotLcT3 = 2;

  public static final int slotLcT4 = 11;

  public static final int slotLcU = 2;

  public static final int slotLcU0 = 33;

  public static final int slotLcU1 = 0;

  public static final int slotLcU2 = 6;

  public static final int slotLcU3 = 3;

  public static final int slotLcU4 = 12;

  /**
   * The 5-suffixed values restart at 0 here, so slotLcU5, slotLcV5 and slotLcW5 repeat the small
   * values 0, 1 and 2.
   */
  public static final int slotLcU5 = 0;

  public static final int slotLcV = 3;

  public static final int slotLcV0 = 34;

  public static final int slotLcV2 = 10;

  public static final int slotLcV3 = 4;

  public static final int slotLcV4 = 13;

  public static final int slotLcV5 = 1;

  public static final int slotLcW = 4;

  public static final int slotLcW0 = 35;

  public static final int slotLcW1 = 0;

  public static final int slotLcW2 = 11;

  public static final int slotLcW3 = 5;

  public static final int slotLcW4 = 14;

  public static final int slotLcW5 = 2;

  public static final int slotLcX = 5;

  public static final int slotLcX0 = 36;

  public static final int slotLcX1 = 1;

  public static final int slotLcX3 = 6;

  public static final int slotLcX4 = 15;

  public static final int slotLcY = 6;

  public static final int slotLcY0 = 37;

  public static final int slotLcY1 = 2;

  public static final int slotLcY2 = 0;

  public static final int slotLcY3 = 7;

  public static final int slotLcY4 = 16;

  public static final int slotLcZ = 7;

  /**
   * slotLcZ0 is 39, skipping 38 after slotLcY0 at 37; of every scalar in this class, only slotLcS5
   * at 64 is larger.
   */
  public static final int slotLcZ0 = 39;

  public static final int slotLcZ1 = 3;

  public static final int slotLcZ2 = 1;

  public static final int slotLcZ3 = 8;

  public static final int slotLcZ4 = 17;

  /**
   * Every array from here down lists its entries in ascending numeric order. Inserting a value
   * moves each later entry up one position, which changes what any position-based index into that
   * array picks out.
   */
  public static final int[] sizeAttrs = {2130969212, 2130969213, 2130969214};

  public static final int[] colorAttrs = {2130968648, 2130968658, 2130968659, 2130968661, 2130968662, 2130968663, 2130969072, 2130969073, 2130969280, 2130969340, 2130969703, 2130969704};

  /**
   * Has 19 entries at positions 0 to 18; its first value also opens tintAttrs and appears in
   * borderAttrs and themeAttrs, so these arrays overlap in content while each holds its own copy.
   */
  public static final int[] paddingAttrs = {16843039, 16843040, 16843840, 2130968656, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969049, 2130969352, 2130969354, 2130969355, 2130969358, 2130969445, 2130969448};

  public static final int[] marginAttrs = {16843071, 16843072, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968861, 2130968862, 2130968864, 2130968865, 2130968867};

  /**
   * Has 42 entries at positions 0 to 41, making it the longest array apart from themeAttrs.
   */
  public static final int[] borderAttrs = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968743, 2130968744, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968963, 2130969061, 2130969076, 2130969080, 2130969419, 2130969445, 2130969448, 2130969455, 2130969609, 2130969624};

  public static final int[] iconAttrs = {2130968742, 2130968761, 2130968762, 2130968763, 2130969442, 2130969471, 2130969472};

  public static final int[] textAttrs = {2130968781, 2130968784};

  public static final int[] shapeAttrs = {2130968782, 2130969268, 2130969443};

  public static final int[] gravityAttrs = {2130968670, 2130968671};

  public static final int[] backgroundAttrs = {16842766, 2130968656, 2130968657, 2130968684, 2130968949, 2130968963, 2130968994, 2130968995, 2130969061, 2130969074, 2130969282, 2130969392, 2130969419, 2130969445, 2130969448, 2130969455, 2130969698};

  /**
   * Its single value equals the first entry of gravityAttrs; the two are written as separate
   * literals, so changing one leaves the other unchanged.
   */
  public static final int[] heightAttrs = {2130968670};

  public static final int[] widthAttrs = {2130969126, 2130969220};

  public static final int[] fontAttrs = {16843017, 16843264, 2130969046};

  public static final int[] alphaAttrs = {16843296};

  /**
   * Has 21 entries; positions 1 to 4 hold the same four consecutive values that strokeAttrs holds
   * at positions 0 to 3, so the same value sits at different indices in different arrays.
   */
  public static final int[] layoutAttrs = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968878, 2130968949, 2130969075, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969419, 2130969445, 2130969448, 2130969509, 2130969510};

  public static final int[] drawableAttrs = {2130968741, 2130969442, 2130969472};

  public static final int[] scrollAttrs = {16843277, 2130968903, 2130968904, 2130968905, 2130968906, 2130969339, 2130969403, 2130969729, 2130969730, 2130969731};

  /**
   * Has 10 entries; see layoutAttrs for the four leading values the two arrays share.
   */
  public static final int[] strokeAttrs = {16843191, 16843192, 16843193, 16843194, 2130969107, 2130969119, 2130969120, 2130969127, 2130969128, 2130969132};

  public static final int[] motionAttrs = {16843237, 2130968721, 2130968743, 2130968745, 2130968746, 2130968747, 2130969419, 2130969445, 2130969448, 2130969503, 2130969509, 2130969510};

  /**
   * Holds the same two values as selectorAttrs, but the two initializers create two distinct array
   * objects, so comparing the fields with == yields false and writing to one array leaves the
   * other unchanged.
   */
  public static final int[] iconTintAttrs = {2130968716, 2130969699};

  public static final int[] selectorAttrs = {2130968716, 2130969699};

  /**
   * This pair of values also appears inside paddingAttrs, borderAttrs, backgroundAttrs,
   * layoutAttrs, motionAttrs and themeAttrs, each time as two adjacent entries.
   */
  public static final int[] insetAttrs = {2130969445, 2130969448};

  /**
   * Shares its last two values with cornerAttrs and differs only in its first entry.
   */
  public static final int[] radiusAttrs = {16843958, 16844159, 2130969219};

  public static final int[] cornerAttrs = {16842804, 16844159, 2130969219};

  public static final int[] animAttrs = {2130969333, 2130969518, 2130969651};

  /**
   * Its single value is also the middle entry of shapeAttrs.
   */
  public static final int[] elevationAttrs = {2130969268};

  public static final int[] checkAttrs = {2130968677};

  /**
   * The ten values climb by one except for a gap after the fifth entry; the skipped value is one
   * of the entries of layoutAttrs.
   */
  public static final int[] spacingAttrs = {2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883};

  public static final int[] tintAttrs = {16843039, 2130968612, 2130968630, 2130968653, 2130968656, 2130968657, 2130968949, 2130969278};

  /**
   * Has 26 entries that climb by one from the first up to the twenty-second, then skip two single
   * values before the last four.
   */
  public static final int[] chipAttrs = {2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969555, 2130969557, 2130969558, 2130969559};

  /**
   * Has 16 entries; the first twelve are the small values and the last four are the large ones, in
   * keeping with ascending order.
   */
  public static final int[] sliderAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969034, 2130969043, 2130969564, 2130969619};

  public static final int[] maxAttrs = {2130969614};

  /**
   * Has 65 entries, so its valid positions run 0 to 64; it is the longest array in this class.
   */
  public static final int[] themeAttrs = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968973, 2130969056, 2130969057, 2130969058, 2130969059, 2130969066, 2130969067, 2130969068, 2130969069, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969376, 2130969377, 2130969378, 2130969388, 2130969389, 2130969390, 2130969445, 2130969448, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969522, 2130969523, 2130969524};

  /**
   * Its first value also opens borderAttrs and cornerAttrs.
   */
  public static final int[] cardAttrs = {16842804, 2130968961, 2130968962};
}
