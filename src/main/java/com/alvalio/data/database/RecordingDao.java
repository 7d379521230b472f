package com.alvalio.data.database;

import ga.d_2;

import java.util.List;

/**
 * Operations on table `Recording`, implemented by RecordingDao_Impl.
 */
public interface RecordingDao {
    Object getAll(d_2 $completion);

    Object insertAll(List<Recording> list, d_2 $completion);

    Object removeAll(d_2 $completion);
}
