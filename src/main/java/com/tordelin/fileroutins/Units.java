package com.tordelin.fileroutins;

/**
 * Length units of a document: pixels at 96 per inch, dxa (twentieths of a point) and EMU.
 */
public class Units {
    public static final int DXA = 4;
    public static final int EMU = 5;
    public static final int PIXEL = 6;

    private static double perInch(int unit) {
        switch (unit) {
            case DXA:
                return 1440;
            case EMU:
                return 914400;
            case PIXEL:
                return 96;
            default:
                throw new IllegalArgumentException("unknown unit " + unit);
        }
    }

    public static double convert(int from, int to, double value) {
        return value / perInch(from) * perInch(to);
    }
}
