package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.FieldMap;
import concat.LogWriter;

/**
 * Writes fields as an 8-byte header (size int, then field id int) followed by the data. Each size
 * is filled in later, once the field's end is known.
 */
public final class ParcelWriter extends ParcelVisitor {
    public final String prefix;
    public final Parcel parcel;
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    public int currentField = -1;
    public int nextFieldId = -1;
    public int position;
    public final int offset;
    public final int end;

    public ParcelWriter(Parcel parcel) {
        // Starts at the parcel's current position and ends at its current data size, with no
        // indentation prefix and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new FieldMap(), new FieldMap(), new FieldMap());
    }

    public ParcelWriter(Parcel parcel, int offset, int end, String prefix, FieldMap readCache, FieldMap writeCache, FieldMap classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.position = offset;
        this.prefix = prefix;
    }

    @Override // parcel.ParcelVisitor
    public final ParcelWriter nested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.position;
        // If this writer has not advanced yet, the child may use the whole remaining range.
        // Otherwise the child ends where this writer currently stands.
        int nestedEnd = position == this.offset ? this.end : position;
        // Each nesting level indents log output by two more spaces.
        String nestedPrefix = LogWriter.build(new StringBuilder(), this.prefix, "  ");
        // The child shares all three caches with this writer.
        return new ParcelWriter(parcel, dataPosition, nestedEnd, nestedPrefix, this.readCache, this.writeCache, this.classCache);
    }

    @Override // parcel.ParcelVisitor
    public final boolean skipTo(int fieldId) {
        int currentPosition;
        int limit;
        while (true) {
            currentPosition = this.position;
            limit = this.end;
            // Stops once the position reaches end, then reports whether the last header read
            // matched.
            if (currentPosition >= limit) {
                break;
            }
            int pendingFieldId = this.nextFieldId;
            if (pendingFieldId == fieldId) {
                return true;
            }
            if (String.valueOf(pendingFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int readPosition = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(readPosition);
            // The size counts from the start of the field's header, so adding it to position lands
            // on the next header.
            int fieldSize = parcel.readInt();
            this.nextFieldId = parcel.readInt();
            this.position += fieldSize;
        }
        return this.nextFieldId == fieldId;
    }

    @Override // parcel.ParcelVisitor
    public final void writeField(int fieldId) {
        int previousField = this.currentField;
        SparseIntArray fieldOffsets = this.fieldOffsets;
        Parcel parcel = this.parcel;
        if (previousField >= 0) {
            // Patch the size of the previous field now that its end is known.
            int fieldStart = fieldOffsets.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = fieldId;
        fieldOffsets.put(fieldId, parcel.dataPosition());
        // 0 is a placeholder size that the next writeField call overwrites. The last field's size
        // is never patched here.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
