/*
 * Polls a condition on the test thread, running the Robolectric main looper before the first check
 * and every 20 ms after, and throws an AssertionError once 20 seconds pass without it holding.
 */
package com.sollevik.yangdfzl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

//网络回答是异步的：空转主线程直到条件成立，20 秒后失败
public final class Waits {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
