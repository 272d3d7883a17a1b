/*
 * Two-dimensional byte grid for QR modules, stored row by row and addressed as (x, y) with x as
 * the column. The penalty rules treat 1 as dark and 0 as light, and toString prints any other
 * value as a blank.
 */
package com.ld.sdk.charge.qrcode;

import java.util.Arrays;

public final class ByteMatrix {

    // 实际的数组

    private final byte[][] array;
    // 矩阵宽度
    private final int width;
    // 矩阵高度
    private final int height;

    /**
     * @param width 二维码宽度
     * @param height 二维码高度
     */
    public ByteMatrix(int width, int height) {
        // array[y] is one row of width bytes, so every accessor indexes [y][x]. Coordinates out of
        // range throw ArrayIndexOutOfBoundsException.
        array = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * @return 矩阵的高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return 矩阵的宽度
     */
    public int getWidth() {
        return width;
    }

    // 获取x,y位置的数据

    public byte get(int x, int y) {
        return array[y][x];
    }

    // 返回数组矩阵

    public byte[][] getArray() {
        // Returns the live array, so writes through it change the matrix; the penalty rules read
        // it directly.
        return array;
    }

    /**
     * @param x 相对于左边的x，[0 - width)
     * @param y 相对于顶部的y，[0 - height)
     * @param value
     */
    public void set(int x, int y, int value) {
        array[y][x] = (byte)value;
    }

    // 为x,y设置boolean值:
    // true是黑色字节和false是白色字节

    public void setBoolean(int x, int y, boolean value) {
        array[y][x] = (byte) (value ? 1 : 0);
    }

    // 用相同的 byte 值填充整个数组矩阵.

    public void fill(byte value) {
        for (byte[] b : array) {
            Arrays.fill(b, value);
        }
    }


    public @Override
    String toString() {

        // Each cell takes two characters and each row ends in a newline. For example, rows [1,0]
        // and [0,1] print as " 1 0\n 0 1\n".
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytes = array[y];
            for (int x = 0; x < width; ++x) {
                switch (bytes[x]) {
                    case 0:

                        result.append(" 0");
                        break;
                    case 1:

                        result.append(" 1");
                        break;

                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

}
