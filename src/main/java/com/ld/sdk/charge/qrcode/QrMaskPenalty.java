/*
 * Computes four penalty scores for a QR module matrix and a per-cell mask condition for eight mask
 * patterns. The rule methods read the ByteMatrix array directly and treat 1 as dark and 0 as
 * light. penaltyRule1 sums countRuns over rows and columns, and penaltyRule3 uses the two range
 * helpers to check the light margin beside a 1011101 pattern. No state is kept between calls.
 */
package com.ld.sdk.charge.qrcode;

/**
 * 二维码图样的评估和惩罚
 */
final class QrMaskPenalty {

    /**
     * 计算N1，即相同颜色模块每达到5个就加3分。应用于横向和纵向。
     * 有越多的连续线性模块相同颜色，就会有越高的惩罚。
     * 本例的解析部分不包括定位标志在内。
     */

    static int penaltyRule1(ByteMatrix matrix) {
        // 横向和纵向同时计算，得到惩罚的分数（最后的总得分是所有惩罚分数的总和）。
        return countRuns(matrix, true) + countRuns(matrix, false);
    }

    /**
     * 计算N2，即在二维码中2*2的单色方块每出现1个，惩罚3分。
     * 一个2*2的单色方块组成一个惩罚。该惩罚的数量，就是二维码中2*2的单色方块的总和。
     */

    static int penaltyRule2(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalties = 0;
        // Both loops stop one short of the edge so the 2x2 window fits. Windows overlap: a 3x3
        // single-colour area contains four windows and scores 12.
        for (int y = 0; y < height - 1; ++y) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; ++x) {
                byte value = arrayY[x];
                // 注意：values必须为0或1。
            if (value == arrayY[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    penalties++;
                }
            }
        }
        return 3 * penalties;
    }

    /**
     * 计算N3，每当二维码中出现类似"黑-白-黑-黑-黑-白-黑"且一侧有4个白色模块的排布，惩罚40分
     */

    static int penaltyRule3(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalties = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The side ranges are clipped to the matrix, so cells past the edge count as
                // light. A pattern starting at x = 0 gives the empty range [0, 0) and always
                // passes the left check. A match with light cells on both sides still counts once
                // per direction.
                byte[] matrixArrayY = array[y];

                // 从左到右模式匹配
                if (x + 6 < width &&
                        matrixArrayY[x] == 1 &&
                        matrixArrayY[x + 1] == 0 &&
                        matrixArrayY[x + 2] == 1 &&
                        matrixArrayY[x + 3] == 1 &&
                        matrixArrayY[x + 4] == 1 &&
                        matrixArrayY[x + 5] == 0 &&
                        matrixArrayY[x + 6] == 1 &&
                        (isRangeEmpty(matrixArrayY, x - 4, x) ||
                                isRangeEmpty(matrixArrayY, x + 7, x + 11))) {
                    ++penalties;
                }

                // 从上到下模式匹配
                if (y + 6 < height &&
                        array[y][x] == 1 &&
                        array[y + 1][x] == 0 &&
                        array[y + 2][x] == 1 &&
                        array[y + 3][x] == 1 &&
                        array[y + 4][x] == 1 &&
                        array[y + 5][x] == 0 &&
                        array[y + 6][x] == 1 &&
                        (isColumnRangeEmpty(array, x, y - 4, y) ||
                                isColumnRangeEmpty(array, x, y + 7, y + 11))) {
                    ++penalties;
                }
            }
        }
        return penalties * 40;
    }

    /**
     * Checks the half-open range [from, to) after clipping; it is true when no cell is 1, and an
     * empty range is true.
     */
    private static boolean isRangeEmpty(byte[] bits, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, bits.length);
        for (int i = from; i < to; ++i) {
            if (bits[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check down one column, clipped to the number of rows.
     */
    private static boolean isColumnRangeEmpty(byte[][] array, int column, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, array.length);
        for (int i = from; i < to; ++i) {
            if (array[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算N4，黑色模块占比，黑色模块在整个二维码中所占的比例，每偏离50%达5%就惩罚10分。
     * 按照信息密度的定义来说，可以理解为黑色模块在全图中的占比越均匀，惩罚越少。
     */

    static int penaltyRule4(ByteMatrix matrix) {
        // 注意：values必须为0或1。
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCount = 0;
        for (int y = 0; y < height; ++y) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; ++x) {
                if (arrayY[x] == 1) {
                    darkCount++;
                }
            }
        }
        // Counts the deviation from half dark in whole 5% steps, rounded down. For example, 441
        // cells with 265 dark give |530 - 441| * 10 / 441 = 2, so 20 points; doubling darkCount
        // keeps the sum in integers.
        int numTotalCells = matrix.getHeight() * matrix.getWidth();
        int fivePercentVariances = Math.abs(darkCount * 2 - numTotalCells) * 10 / numTotalCells;
        return fivePercentVariances * 10;
    }


    // 按掩码图案计算该位置的掩码条件，条件值为0时返回true
    static boolean shouldKeepBit(int maskPattern, int j, int i){
        // A cell is kept when its formula gives 0. For example, pattern 0 with j = 2 and i = 1
        // gives (1 + 2) & 1 = 1, so false. Patterns outside 0 to 7 throw IllegalArgumentException.
        int temp;

        switch(maskPattern)
        {
            case 0:
                temp = (i + j) & 0x1;
                break;
            case 1:
                temp = i & 0x1;
                break;
            case 2:
                temp = j % 3;
                break;
            case 3:
                temp = (i + j) % 3;
                break;
            case 4:
                temp = ((i / 2) + (j / 3)) & 0x1;
                break;
            case 5:
                temp = (i * j & 0x1) + (i * j) % 3;
                break;
            case 6:
                // + binds before &, so this is ((i*j & 1) + (i*j) % 3) & 1; for example, i*j = 5
                // gives (1 + 2) & 1 = 1.
                temp = (i * j & 0x1) + (i * j) % 3 & 0x1;
                break;
            case 7:
                // Likewise ((i*j) % 3 + ((i + j) & 1)) & 1.
                temp = (i * j) % 3 + ((i + j) & 0x1) & 0x1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }

        return temp == 0;
    }


    /**
     * Scans each row when horizontal, otherwise each column. A run of n >= 5 equal cells adds 3 +
     * (n - 5), so 7 equal cells add 5. prevValue starts at -1 so the first cell always opens a
     * run, and the check after the inner loop scores a run that reaches the edge.
     */
    private static int countRuns(ByteMatrix matrix, boolean horizontal) {
        int penalty = 0;
        int iLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();

        for (int i = 0; i < iLimit; i++) {
            int runLength = 0;
            byte prevValue = -1;

            for (int j = 0; j < jLimit; j++) {
                byte value = horizontal ? array[i][j] : array[j][i];
                if (value == prevValue) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        penalty += 3 + (runLength - 5);
                    }
                    prevValue = value;
                    runLength = 1;
                }
            }
            if (runLength >= 5) {
                penalty += 3 + (runLength - 5);
            }
        }
        return penalty;
    }

}
