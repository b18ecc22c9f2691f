package reflect

import kotlin.reflect.KAnnotatedElement as KAnnotated
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

/**
 * A use of a type; classifier may be null, and nullability is separate.
 */
interface KType : KAnnotated {
    /**
     * The classifier used in this type instance.
     */
    val classifier: KClassifier?

    /**
     * The list of type arguments of this type instance.
     */
    val arguments: List<KTypeProjection>

    /**
     * Whether this type is marked nullable.
     */
    val isMarkedNullable: Boolean
}
