package com.alvalio.data.database;

import ga.d_2;

import java.util.List;

/**
 * Operations on table `recent`, implemented by LanguageRecentDao_Impl.
 */
public interface LanguageRecentDao {
    Object getAll(d_2 $completion);

    Object removeAll(d_2 $completion);

    Object insertAll(List<LanguageRecent> list, d_2 $completion);
}
