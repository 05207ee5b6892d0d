package unnamed;

import java.util.List;

/**
 * An SQL statement and its arguments.
 */
public final class SqlStatement {
    public final String sql;
    public final List arguments;

    public SqlStatement(String sql, List arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }
}
