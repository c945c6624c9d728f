/*
 * Holds three games in a fixed order behind one shared instance; the list rows and the tests
 * follow that order.
 */
package com.torrora.and.data;

import java.util.Arrays;
import java.util.List;

/**
 * The mini games that MainActivity lists, one row each.
 */
public class MiniQQGameDemoList {

    public static final MiniQQGameDemoList INSTANCE = new MiniQQGameDemoList();

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws, while set does not.
     */
    private final List<MiniQQGameData> miniGameList = Arrays.asList(
            new MiniQQGameData("1108291530", "欢乐斗地主"),
            new MiniQQGameData("1109795181", "天天爱消除"),
            new MiniQQGameData("1110180421", "全民飞机大战"));

    private MiniQQGameDemoList() {
    }

    public List<MiniQQGameData> getMiniGameList() {
        return miniGameList;
    }
}
