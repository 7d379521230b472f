/*
 * Rebuilds several parcelable model types from a Parcel, and the integer kind given to the
 * constructor fixes which type each creator instance decodes. For kinds 0 to 7, createFromParcel
 * asks ParcelReader for the position where the object ends. It then loops over tagged fields until
 * the read position reaches that end, reads the ids it knows and skips the rest. Finally it passes
 * the collected values to the model constructor. Any other kind reads a PendingIntent and an int
 * flag in a fixed order, with no tags. newArray switches on the same kind values, so both methods
 * agree on which branch a given instance takes.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import intents.IntentHolder;
import intents.IntentResult;
import model.EntryRecord;
import model.ExtrasHolder;
import model.Metric;
import model.PayloadBundle;
import model.Sample;
import model.Settings2;
import model.TrackInfo;
import parcelio.ParcelReader;

/** One creator shared by several parcelable types; {@code kind} selects the type. */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and final afterwards, so an instance decodes the same layout on
     * every call. Values 0 to 7 select a tagged layout; every other int, negative ones included,
     * falls to the default branch in both createFromParcel and newArray.
     */
    public final int kind;

    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Each numbered case reads one model's field layout and returns a new object of that
        // model; the default case reads an untagged layout.
        switch (kind) {
            case 0: {
                // The returned end position bounds the field loop below, so decoding stops at this
                // object's boundary and does not run into whatever follows it in the parcel.
                int end = ParcelReader.readObjectEnd(in);
                boolean flagField4 = false;
                boolean flagField3 = false;
                IBinder binder = null;
                String stringField1 = null;
                // Fields may arrive in any order and any of them may be absent. An absent field
                // keeps the initial value set above. If an id appears twice, the later read
                // overwrites the earlier one.
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id.
                    // For example, a header of 0x00080003 gives id 3. The full header, not just
                    // the id, is still passed to each ParcelReader call.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = ParcelReader.readString(in, header);
                    } else if (fieldId == 2) {
                        binder = ParcelReader.readBinder(in, header);
                    } else if (fieldId == 3) {
                        flagField3 = ParcelReader.readBoolean(in, header);
                    } else if (fieldId != 4) {
                        // Ids with no branch here (0 and anything above 4) go to skipField instead
                        // of causing an error, so a parcel with extra fields still decodes.
                        ParcelReader.skipField(in, header);
                    } else {
                        flagField4 = ParcelReader.readBoolean(in, header);
                    }
                }
                // Runs once the loop has stopped, with the final position and the end from
                // readObjectEnd. The object below is only built after this call returns.
                ParcelReader.ensureAtEnd(in, end);
                // Constructor arguments follow field ids 1 to 4 in order.
                return new ConnectionInfo(stringField1, binder, flagField3, flagField4);
            }
            case 1: {
                int end = ParcelReader.readObjectEnd(in);
                String stringField2 = null;
                String stringField3 = null;
                String stringField7 = null;
                EntryRecord entryField8 = null;
                EntryRecord entryField10 = null;
                EntryRecord entryField12 = null;
                Sample sample = null;
                long longField5 = 0;
                long longField9 = 0;
                long longField11 = 0;
                boolean flagField6 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // The char literals in the labels are plain ids: '\b' is 8, '\t' is 9, '\n' is
                    // 10 and '\f' is 12. Id 1 has no case and is skipped.
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.readString(in, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.readString(in, header);
                            break;
                        case 4:
                            // A nested parcelable is decoded by the CREATOR passed in. The result
                            // comes back as Object and is cast, so the CREATOR and the cast type
                            // must match.
                            sample = (Sample) ParcelReader.readParcelable(in, header, Sample.CREATOR);
                            break;
                        case 5:
                            longField5 = ParcelReader.readLong(in, header);
                            break;
                        case 6:
                            flagField6 = ParcelReader.readBoolean(in, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.readString(in, header);
                            break;
                        case '\b':
                            entryField8 = (EntryRecord) ParcelReader.readParcelable(in, header, EntryRecord.CREATOR);
                            break;
                        case '\t':
                            longField9 = ParcelReader.readLong(in, header);
                            break;
                        case '\n':
                            entryField10 = (EntryRecord) ParcelReader.readParcelable(in, header, EntryRecord.CREATOR);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(in, header);
                            break;
                        case '\f':
                            entryField12 = (EntryRecord) ParcelReader.readParcelable(in, header, EntryRecord.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // The sample from field 4 comes third, after strings 2 and 3. The other arguments
                // follow ascending field id up to 12.
                return new TrackInfo(stringField2, stringField3, sample, longField5, flagField6, stringField7, entryField8, longField9, entryField10, longField11, entryField12);
            }
            case 2: {
                int end = ParcelReader.readObjectEnd(in);
                Bundle bundle = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // This layout has a single field, id 1, holding a Bundle. If the parcel lacks
                    // it, the holder is built with null.
                    if (((char) header) != 1) {
                        ParcelReader.skipField(in, header);
                    } else {
                        bundle = ParcelReader.readBundle(in, header);
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ExtrasHolder(bundle);
            }
            case 3: {
                int end = ParcelReader.readObjectEnd(in);
                Bundle bundle = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Same shape as the layout above, but the bundle sits at field id 2. A bundle
                    // written under id 1 would be skipped here and leave the value null.
                    if (((char) header) != 2) {
                        ParcelReader.skipField(in, header);
                    } else {
                        bundle = ParcelReader.readBundle(in, header);
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new PayloadBundle(bundle);
            }
            case 4: {
                int end = ParcelReader.readObjectEnd(in);
                String stringField2 = null;
                String stringField4 = null;
                PayloadBundle payloadBundle = null;
                long longField5 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        stringField2 = ParcelReader.readString(in, header);
                    } else if (fieldId == 3) {
                        // The nested PayloadBundle is read with PayloadBundle.CREATOR. A missing
                        // field 3 leaves it null.
                        payloadBundle = (PayloadBundle) ParcelReader.readParcelable(in, header, PayloadBundle.CREATOR);
                    } else if (fieldId == 4) {
                        stringField4 = ParcelReader.readString(in, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipField(in, header);
                    } else {
                        longField5 = ParcelReader.readLong(in, header);
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new EntryRecord(stringField2, payloadBundle, stringField4, longField5);
            }
            case 5: {
                int end = ParcelReader.readObjectEnd(in);
                String stringField1 = null;
                long longField2 = 0;
                int intField3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = ParcelReader.readString(in, header);
                    } else if (fieldId == 2) {
                        longField2 = ParcelReader.readLong(in, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipField(in, header);
                    } else {
                        intField3 = ParcelReader.readInt(in, header);
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments go in reverse field order: the int from id 3 first, then the long from
                // id 2, then the string from id 1.
                return new Metric(intField3, longField2, stringField1);
            }
            case 6: {
                int end = ParcelReader.readObjectEnd(in);
                String stringField2 = null;
                // Boxed types let an absent or explicitly empty field stay null instead of
                // collapsing to 0, which keeps "not set" apart from a real zero.
                Long longField4 = null;
                Float floatField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                Double doubleField8 = null;
                long longField3 = 0;
                int intField1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.readString(in, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(in, header);
                            break;
                        case 4: {
                            // A size of 0 marks a null value
                            int size = ParcelReader.readSize(in, header);
                            if (size == 0) {
                                longField4 = null;
                                break;
                            } else {
                                // Before reading, the declared size is checked against 8 bytes,
                                // the width of a long. Only after that check is the raw long read
                                // directly from the parcel.
                                ParcelReader.checkSize(in, size, 8);
                                longField4 = Long.valueOf(in.readLong());
                                break;
                            }
                        }
                        case 5: {
                            int size = ParcelReader.readSize(in, header);
                            if (size == 0) {
                                floatField5 = null;
                                break;
                            } else {
                                // Same null-or-value pattern, but checked against 4 bytes for a
                                // float.
                                ParcelReader.checkSize(in, size, 4);
                                floatField5 = Float.valueOf(in.readFloat());
                                break;
                            }
                        }
                        case 6:
                            stringField6 = ParcelReader.readString(in, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.readString(in, header);
                            break;
                        case '\b': {
                            int size = ParcelReader.readSize(in, header);
                            if (size == 0) {
                                doubleField8 = null;
                                break;
                            } else {
                                // Checked against 8 bytes, the width of a double. A size of 0
                                // leaves the value null, as in cases 4 and 5.
                                ParcelReader.checkSize(in, size, 8);
                                doubleField8 = Double.valueOf(in.readDouble());
                                break;
                            }
                        }
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments follow ascending field id from 1 to 8. Fields 4, 5 and 8 may be null.
                return new Sample(intField1, stringField2, longField3, longField4, floatField5, stringField6, stringField7, doubleField8);
            }
            case 7: {
                int end = ParcelReader.readObjectEnd(in);
                ArrayList<String> stringList23 = null;
                // Strings 25, 26 and 31 start as empty strings rather than null, so a parcel
                // without them still yields non-null values. The other strings default to null.
                String stringField25 = "";
                String stringField26 = "";
                String stringField31 = "";
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField8 = null;
                String stringField12 = null;
                String stringField19 = null;
                String stringField24 = null;
                String stringField27 = null;
                Boolean flagField21 = null;
                // This value equals Integer.MIN_VALUE widened to a long. It is kept whenever field
                // 11 is absent.
                long longField11 = -2147483648L;
                // Field 30 defaults to 100 when absent; the other ints default to 0.
                int intField30 = 100;
                int intField15 = 0;
                int intField32 = 0;
                long longField6 = 0;
                long longField7 = 0;
                long longField13 = 0;
                long longField14 = 0;
                long longField22 = 0;
                long longField29 = 0;
                long longField34 = 0;
                // Flags 9 and 16 default to true when missing, while flags 10, 18 and 28 default
                // to false.
                boolean flagField9 = true;
                boolean flagField16 = true;
                boolean flagField10 = false;
                boolean flagField18 = false;
                boolean flagField28 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Besides the escaped labels ('\b' 8, '\t' 9, '\n' 10, '\f' 12, '\r' 13) the
                    // label ' ' is id 32. Ids 1, 17, 20 and 33 have no case and reach skipField.
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.readString(in, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.readString(in, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.readString(in, header);
                            break;
                        case 5:
                            stringField5 = ParcelReader.readString(in, header);
                            break;
                        case 6:
                            longField6 = ParcelReader.readLong(in, header);
                            break;
                        case 7:
                            longField7 = ParcelReader.readLong(in, header);
                            break;
                        case '\b':
                            stringField8 = ParcelReader.readString(in, header);
                            break;
                        case '\t':
                            flagField9 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\n':
                            flagField10 = ParcelReader.readBoolean(in, header);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(in, header);
                            break;
                        case '\f':
                            stringField12 = ParcelReader.readString(in, header);
                            break;
                        case '\r':
                            longField13 = ParcelReader.readLong(in, header);
                            break;
                        case 14:
                            longField14 = ParcelReader.readLong(in, header);
                            break;
                        case 15:
                            intField15 = ParcelReader.readInt(in, header);
                            break;
                        case 16:
                            flagField16 = ParcelReader.readBoolean(in, header);
                            break;
                        case 18:
                            flagField18 = ParcelReader.readBoolean(in, header);
                            break;
                        case 19:
                            stringField19 = ParcelReader.readString(in, header);
                            break;
                        case 21: {
                            // A size of 0 marks a null value
                            int size = ParcelReader.readSize(in, header);
                            // The boolean is stored as a 4-byte int, so a nonzero size is checked
                            // against 4 before it is read.
                            if (size != 0) {
                                ParcelReader.checkSize(in, size, 4);
                                // Any nonzero int reads as true, so 1 and -1 both give
                                // Boolean.TRUE.
                                flagField21 = in.readInt() != 0;
                                break;
                            } else {
                                flagField21 = null;
                                break;
                            }
                        }
                        case 22:
                            longField22 = ParcelReader.readLong(in, header);
                            break;
                        case 23: {
                            int size = ParcelReader.readSize(in, header);
                            // Taken after readSize, so it marks the start of the list's data, not
                            // the header.
                            int dataPosition = in.dataPosition();
                            if (size != 0) {
                                stringList23 = in.createStringArrayList();
                                // Moves the position to start plus declared size, whatever
                                // createStringArrayList actually consumed. For example, a start of
                                // 100 and a size of 24 resume reading at 124. When the size is 0
                                // nothing was read, so the position is left where it is.
                                in.setDataPosition(dataPosition + size);
                                break;
                            } else {
                                stringList23 = null;
                                break;
                            }
                        }
                        case 24:
                            stringField24 = ParcelReader.readString(in, header);
                            break;
                        case 25:
                            stringField25 = ParcelReader.readString(in, header);
                            break;
                        case 26:
                            stringField26 = ParcelReader.readString(in, header);
                            break;
                        case 27:
                            stringField27 = ParcelReader.readString(in, header);
                            break;
                        case 28:
                            flagField28 = ParcelReader.readBoolean(in, header);
                            break;
                        case 29:
                            longField29 = ParcelReader.readLong(in, header);
                            break;
                        case 30:
                            intField30 = ParcelReader.readInt(in, header);
                            break;
                        case 31:
                            stringField31 = ParcelReader.readString(in, header);
                            break;
                        case ' ':
                            intField32 = ParcelReader.readInt(in, header);
                            break;
                        case 34:
                            longField34 = ParcelReader.readLong(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments follow ascending field id from 2 to 34, leaving out the ids that have
                // no case above.
                return new Settings2(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, flagField9, flagField10, longField11, stringField12, longField13, longField14, intField15, flagField16, flagField18, stringField19, flagField21, longField22, stringList23,
                        stringField24, stringField25, stringField26, stringField27, flagField28, longField29, intField30, stringField31, intField32, longField34);
            }
            default: {
                // Unlike the other branches, this one has no object end, no headers and no
                // skipping. It reads a PendingIntent first, using the class loader of
                // IntentHolder, so the writer must put the values in exactly this order.
                PendingIntent pendingIntent = (PendingIntent) in.readParcelable(IntentHolder.class.getClassLoader());
                // The flag is a full int, and any nonzero value counts as true.
                boolean flag = in.readInt() != 0;
                return new IntentResult(pendingIntent, flag);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Uses the same kind values as createFromParcel, so numbers 0 to 7 give arrays of the
        // matching models, and any other kind gives an IntentHolder array.
        switch (kind) {
            case 0:
                return new ConnectionInfo[size];
            case 1:
                return new TrackInfo[size];
            case 2:
                return new ExtrasHolder[size];
            case 3:
                return new PayloadBundle[size];
            case 4:
                return new EntryRecord[size];
            case 5:
                return new Metric[size];
            case 6:
                return new Sample[size];
            case 7:
                return new Settings2[size];
            default:
                return new IntentHolder[size];
        }
    }
}
