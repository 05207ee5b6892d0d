package unnamed;

/**
 * A message of the lite runtime: it keeps the fields it does not know.
 */
public class LiteMessage {
    public UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;
}
