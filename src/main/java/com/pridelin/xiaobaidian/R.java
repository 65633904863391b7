package com.pridelin.xiaobaidian;

public final class R {}
