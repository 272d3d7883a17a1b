package com.ld.game.entry;

import java.io.Serializable;
import java.util.List;

/** One group of a search's results: its mini games. */
public class SearchInfo2 implements Serializable {
    public List<SearchInfo.MiniGameInfo> mMiniGameInfos;
}
