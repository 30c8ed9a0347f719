/*
 * Final with only a private constructor, so no other code can instantiate it.
 */
package com.tg.live.util;

/**
 * 单例创建时使用的锁对象
 */
public final class SingletonLock {

    private SingletonLock() {
    }
}
