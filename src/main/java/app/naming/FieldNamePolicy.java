/*
 * Enumerates five naming-policy constants; they carry no fields or behavior.
 */
package app.naming;

public enum FieldNamePolicy {
    NO_POLICY,
    IDENTITY,
    CAMEL_CASE,
    PASCAL_CASE,
    LOWER_CASE_WITH_UNDERSCORES;

    /**
     * Enum constructors are implicitly private, so this adds nothing.
     */
    FieldNamePolicy() {
    }
}
