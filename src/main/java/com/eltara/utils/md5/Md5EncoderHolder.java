/*
 * Gives each thread its own Md5Encoder through a ThreadLocal, made on that thread's first call to
 * get.
 */
package com.eltara.utils.md5;

/**
 * 持有MD5工具类，每个线程一个实例
 * <p>
 */
public class Md5EncoderHolder {

    private static ThreadLocal<Md5Encoder> encoderHolder = new ThreadLocal<Md5Encoder>() {
        @Override
        protected Md5Encoder initialValue() {
            return new Md5Encoder();
        }
    };

    public static Md5Encoder get() {
        return encoderHolder.get();
    }
}
