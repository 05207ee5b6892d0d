/*
 * Immutable description of a dependency: a TypeKey plus int codes for how strongly it is required
 * and how it is injected. equals and hashCode use all three fields, so equal descriptions match as
 * set or map keys, and toString spells the codes out as words.
 */
package unnamed;

public final class Dependency {

    public final TypeKey type;
    /**
     * toString reads 1 as required and 0 as optional; any other value prints as set.
     */
    public final int requirement;
    /**
     * toString reads 0 as direct, 1 as provider and 2 as deferred; any other value is reported.
     */
    public final int injection;

    public Dependency(TypeKey type, int requirement, int injection) {
        this.type = type;
        this.requirement = requirement;
        this.injection = injection;
    }

    /**
     * Shortcut for a required (1), direct (0) dependency on the given class.
     */
    public static Dependency of(Class<?> cls) {
        return new Dependency(cls, 1, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dependency) {
            Dependency dependency = (Dependency) obj;
            if (this.type.equals(dependency.type) && this.requirement == dependency.requirement && this.injection == dependency.injection) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order type, requirement, injection with the multiplier 1000003,
        // so swapping the requirement and injection values usually changes the hash.
        return (((((this.type.hashCode() ^ 1000003) * 1000003) ^ this.requirement) * 1000003) ^ this.injection);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Dependency{anInterface=");
        sb.append(this.type);
        sb.append(", type=");

        int i = this.requirement;
        sb.append(i == 1 ? "required" : i == 0 ? "optional" : "set");
        sb.append(", injection=");
        String str;
        switch (this.injection) {
            case 0:
                str = "direct";
                break;
            case 1:
                str = "provider";
                break;
            case 2:
                str = "deferred";
                break;
            default:
                // For an injection code outside 0 to 2 the value is reported to ErrorLog and the
                // method returns null.
                ErrorLog.report(StringBuilders.concat("Unsupported injection: ", this.injection));
                return null;
        }
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }

    public Dependency(Class<?> cls, int requirement, int injection) {
        this(TypeKey.of(cls), requirement, injection);
    }
}
