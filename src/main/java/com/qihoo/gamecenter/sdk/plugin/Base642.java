package com.qihoo.gamecenter.sdk.plugin;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码/解码工具类，提供<code>byte[]</code> 与 String 相互之间的编码/解码的方法.
 */
public class Base642 {
    /**
     * Don't instantiate the utility class.
     */
    private Base642() {
    }

    /**
     * 对二进制数据进行Base64编码，使用US ASCII字符集合.
     *
     * @param input
     *            二进制数据
     * @return Base64编码的字符串
     */
    public static String encodeToString(byte[] input) {
        try {
            // Flags 23 choose the encoder options; the bytes are ASCII, so the charset exception
            // cannot occur.
            return new String(encode(input, 23), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // 这是不可能发生的
        }
    }

    /**
     * 解码Base64编码的字符串成二进制数据
     *
     * @param str
     *            编码的字符串
     * @param flags
     *            控制编码方式的标志位
     * @return 二进制数据
     * @throws IllegalArgumentException
     *             if the input contains incorrect padding
     */
    public static byte[] decode(String str, int flags) {
        // Uses the platform default charset to get the bytes.
        return decode(str.getBytes(), flags);
    }

    /**
     * 解码Base64编码的数据成二进制数据
     *
     * @param input
     *            从用户那里读入的数据
     * @param flags
     *            控制编码方式的标志位
     * @return 二进制数据
     * @throws IllegalArgumentException
     *             if the input contains incorrect padding
     */
    public static byte[] decode(byte[] input, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags, new byte[input.length * 3/4]);

        // Invalid input makes this throw IllegalArgumentException instead of returning partial
        // data.
        if (!decoder.decodeBlock(input, input.length))
            throw new IllegalArgumentException("bad base-64");

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.count == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.count];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.count);
        return temp;
    }

    /**
     * Base64编码二进制数据
     *
     * @param input
     *            二进制数据
     * @param flags
     *            控制编码方式的标志位
     * @return 编码后的数据
     */
    public static byte[] encode(byte[] input, int flags) {
        Base64Encoder coder = new Base64Encoder(flags);

        /* Worst cases for output size, give or take a byte. */
        int output_len = input.length / 3 * 4;
        if (coder.padding) {
            if (input.length % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (input.length % 3) {
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }
        if (coder.lineBreaks && input.length > 0) {
            // One break per 57 input bytes (76 output chars); 58 bytes give 2 lines.
            int lines = ((input.length - 1) / 57) + 1;
            // Line termination is 1 or 2 chars, depending.
            output_len += lines * (coder.crlf ? 2 : 1);
        }

        coder.output = new byte[output_len];
        coder.encodeBlock(input, input.length);
        // The size worked out above must match exactly what the encoder wrote.
        assert coder.count == output_len;
        return coder.output;
    }
}
