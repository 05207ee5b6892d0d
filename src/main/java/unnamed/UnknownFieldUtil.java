/*
 * Reads one unknown protobuf field at the reader's current tag into an UnknownFieldSet, reading
 * groups by recursion. It also replaces a message's shared empty set with a mutable one on first
 * use.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class UnknownFieldUtil {

    /**
     * The shared EMPTY set is never written to; the first caller installs a fresh mutable set with
     * capacity 8 on the message, and later calls reuse it.
     */
    public static UnknownFieldSet getUnknownFields(Object instance) {
        LiteMessage message = (LiteMessage) instance;
        UnknownFieldSet unknownFields = message.unknownFields;
        if (unknownFields == UnknownFieldSet.EMPTY) {
            unknownFields = new UnknownFieldSet(0, new int[8], new Object[8], true);
            message.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * The low three tag bits give the wire type and the rest the field number; tag 26 gives field
     * 3 with wire type 2. Returns false only on an end-group tag, which ends the caller's loop.
     */
    public static boolean parseUnknownField(
            int currentDepth, WireReader input,
            Object unknownFields) throws IOException {
        CodedInputStream byteStream = input.stream;
        int tag = input.tag;
        int fieldNumber = tag >>> 3;

        switch (tag & 7) {
            case 0: {
                input.requireWireType(0);
                long value = byteStream.readRawVarint64();
                ((UnknownFieldSet) unknownFields).addField(fieldNumber << 3, value);
                return true;
            }

            case 1: {
                input.requireWireType(1);
                long value = byteStream.readFixed64();
                ((UnknownFieldSet) unknownFields).addField(fieldNumber << 3 | 1, value);
                return true;
            }

            case 2: {
                ByteString bytes = input.readBytes();
                ((UnknownFieldSet) unknownFields).addField(fieldNumber << 3 | 2, bytes);
                return true;
            }

            // Nesting is capped at depth 100. The closing tag must equal fieldNumber << 3 | 4, so
            // field 2 expects 20.
            case 3: {
                UnknownFieldSet subFields = new UnknownFieldSet(0, new int[8], new Object[8], true);
                int startTag = fieldNumber << 3;
                int endGroup = startTag | 4;
                int nextDepth = currentDepth + 1;
                if (nextDepth >= 100) {
                    throw new InvalidMessageException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }
                // Stops at end of input (Integer.MAX_VALUE) or when the recursive call returns
                // false on an end-group tag.
                while (input.nextFieldNumber() != Integer.MAX_VALUE && parseUnknownField(nextDepth, input, subFields)) {
                }
                if (endGroup != input.tag) {
                    throw new InvalidMessageException("Protocol message end-group tag did not match expected tag.");
                }
                // the finished group becomes immutable
                if (subFields.mutable) {
                    subFields.mutable = false;
                }
                ((UnknownFieldSet) unknownFields).addField(startTag | 3, subFields);
                return true;
            }

            case 4:
                return false;

            case 5: {
                input.requireWireType(5);
                int value = byteStream.readFixed32();
                ((UnknownFieldSet) unknownFields).addField(5 | fieldNumber << 3, value);
                return true;
            }

            default:
                throw InvalidMessageException.invalidWireType();
        }
    }
}
