/*
 * An immutable value that describes a toolbar menu group by its id and a single-selection flag,
 * with equality and hashing over both fields.
 */
package unnamed;

public final class ToolbarMenuGroupConfig {
    public final String groupId;
    public final boolean singleSelection;

    public ToolbarMenuGroupConfig(String groupId, boolean singleSelection) {
        this.groupId = groupId;
        this.singleSelection = singleSelection;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ToolbarMenuGroupConfig) {
                ToolbarMenuGroupConfig other = (ToolbarMenuGroupConfig) o;
                // Two configs are equal only when both groupId and singleSelection match. groupId
                // must be non-null, or this method and hashCode throw NullPointerException.
                if (!this.groupId.equals(other.groupId) || this.singleSelection != other.singleSelection) {
                    return false;
                }

            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields; Boolean.hashCode gives 1231 for true and 1237 for false, so the
        // two flag values hash differently.
        return this.groupId.hashCode() * 31 + Boolean.hashCode(singleSelection);
    }

    @Override
    public final String toString() {
        return "StackHeaderToolbarMenuGroupConfig(groupId=" + this.groupId + ", singleSelection=" + this.singleSelection + ')';
    }
}
