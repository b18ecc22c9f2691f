/*
 * Turns a JSON tree into a CRDTState by reading arrays as commands. parse hands the element to
 * parseRoot, which flattens nested arrays and lets parseCommand pick a shape by length and leading
 * strings. The shape is one of: an operator string decoded by getOps into ServerResponse steps, a
 * group string with a cutoff and an object, a lone object, or a plain sequence of bounds. Group
 * objects are built by a GroupFactory chosen by the cutoff's JSON type, and every object value is
 * parsed again through parseRoot. No state is kept between calls.
 */
package app.bounds

import kotlin.math.pow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object ExpressionParser {
    @JvmStatic
    fun parse(element: JsonElement): CRDTState = parseRoot(element)

    private fun parseNumber(text: String): NumericValue =
        text.toLongOrNull()?.let { NumericValue.IntValue(it) } ?: NumericValue.FloatValue(text.toDouble())

    /**
     * Implementations differ in the cutoff's key type and in the wrapper: ArrayPayload for numeric
     * or null cutoffs, StringPayload for string cutoffs.
     */
    private interface GroupFactory<K> {
        fun counted(count: Int, key: K, obj: JsonObject): Payload
        fun unique(count: Int, key: K, obj: JsonObject): Payload
        fun windowed(key: K, obj: JsonObject): Payload
    }

    private object NumericKeyFactory : GroupFactory<NumericValue?> {
        override fun counted(count: Int, key: NumericValue?, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }.normalizeKeys()
            return Payload.ArrayPayload(Limit.CountLimit(count, key, map))
        }

        override fun unique(count: Int, key: NumericValue?, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }.normalizeKeys()
            return Payload.ArrayPayload(Limit.UniqueLimit(count, key, map))
        }

        override fun windowed(key: NumericValue?, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }.normalizeKeys()
            return Payload.ArrayPayload(Limit.Windowed(key, map))
        }

        // Keeps only keys made of digits and dots, converted to numbers.
        private fun <A> Map<String, A>.normalizeKeys(): Map<NumericValue, A> {
            // Capacity size with load factor 1.0 holds every entry without rehashing. Keys that
            // parse to the same number, such as "1" and "01", collapse to one entry, with the
            // later iterated one winning.
            val result = HashMap<NumericValue, A>(size, 1.0f)
            for ((key, value) in this) {
                if (key.all { it == '.' || it.isDigit() }) {
                    result[parseNumber(key)] = value
                }
            }
            return result
        }
    }

    /**
     * Object keys stay as given, and no entry is filtered out.
     */
    private object StringKeyFactory : GroupFactory<String> {
        override fun counted(count: Int, key: String, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }
            return Payload.StringPayload(Limit.CountLimit(count, key, map))
        }

        override fun unique(count: Int, key: String, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }
            return Payload.StringPayload(Limit.UniqueLimit(count, key, map))
        }

        override fun windowed(key: String, obj: JsonObject): Payload {
            val map = obj.mapValues { (_, v) -> parseRoot(v) }
            return Payload.StringPayload(Limit.Windowed(key, map))
        }
    }

    // Unwraps nested arrays into a flat list of their non-array leaves.
    private fun flatten(element: JsonElement): List<JsonElement> {
        // Leaves are counted first so the list is sized once. An empty array counts as zero, so
        // [["p"], [], [{}]] flattens to ["p", {}].
        fun countLeaves(node: JsonElement): Int =
            if (node is JsonArray) node.sumOf { countLeaves(it) } else 1

        fun collectLeaves(target: ArrayList<JsonElement>, node: JsonElement) {
            if (node is JsonArray) {
                for (child in node) collectLeaves(target, child)
            } else {
                target.add(node)
            }
        }

        // A non-array element becomes a one-element list of itself, and [[1,[2]],3] becomes
        // [1,2,3].
        val result = ArrayList<JsonElement>(countLeaves(element))
        collectLeaves(result, element)
        return result
    }

    /**
     * A string entry keeps its own text as the Error, while objects and arrays get fixed markers.
     */
    private fun parseItem(v: JsonElement): Bound<NumericValue> =
        v.foldElement(
            onNull = { Bound.Unbounded },
            onString = { Bound.Error(it) },
            onNumber = { Bound.Value(it) },
            onObject = { Bound.Error("{object}") },
            onArray = { Bound.Error("{Array}") },
        )

    private fun parseSequence(elements: List<JsonElement>): Payload =
        Payload.ObjectPayload(elements.map(::parseItem))

    /**
     * Every key stays a string, and the map is wrapped in Limit.Unbounded, so a lone object
     * carries no count or cutoff.
     */
    private fun parseMap(element: JsonObject): Payload {
        val map = HashMap<String, CRDTState>(element.size, 1.0f)
        element.forEach { key, value -> map[key] = parseRoot(value) }
        return Payload.StringPayload(Limit.Unbounded(map))
    }

    /**
     * Object values recurse back here through parseMap and the factories, so JSON nesting depth
     * sets recursion depth.
     */
    private fun parseRoot(element: JsonElement): CRDTState =
        when (element) {
            is JsonNull -> {
                CRDTState(Bound.Unbounded)
            }

            else -> parseCommand(flatten(element))
        }

    /**
     * An empty list, as from [] or [[]], gives an Unbounded state.
     */
    private fun parseCommand(input: List<JsonElement>): CRDTState {
        if (input.isEmpty()) return CRDTState(Bound.Unbounded)
        val first = input[0]
        // Shapes are tried in order. ["p","x2",5,{}] is a group, but ["p",5,{}] is operators over
        // the sequence [Value(5), Error("{object}")].
        return when {
            // The operator list is decoded again below, and isOpsString has already shown it is
            // non-null.
            input.size == 4 && isOpsString(first) && isGroupString(input[1]) && input[3] is JsonObject ->
                CRDTState(
                    parseGroup(
                        (first as? JsonPrimitive)?.takeIf { it.isString }?.let { getOps(it.content) },
                        input[1].jsonPrimitive.content,
                        input[2],
                        input[3] as JsonObject,
                    ),
                )

            // With no operator string, the cutoff sits at index 1 and the object at index 2.
            input.size == 3 && isGroupString(first) && input[2] is JsonObject ->
                CRDTState(
                    parseGroup(
                        null,
                        first.jsonPrimitive.content,
                        input[1],
                        input[2] as JsonObject,
                    ),
                )

            input.size == 1 && first is JsonObject -> CRDTState(Bound.Value(StateNode(null, parseMap(first))))
            input.size == 2 && isOpsString(first) && input[1] is JsonObject ->
                CRDTState(
                    Bound.Value(StateNode(
                        (first as? JsonPrimitive)?.takeIf { it.isString }?.let { getOps(it.content) },
                        parseMap(input[1] as JsonObject),
                    ),),
                )

            input.size > 1 && isOpsString(first) ->
                CRDTState(
                    Bound.Value(StateNode(
                        (first as? JsonPrimitive)?.takeIf { it.isString }?.let { getOps(it.content) },
                        parseSequence(input.drop(1)),
                    ),),
                )

            else ->
                CRDTState(Bound.Value(StateNode(null, parseSequence(input))))
        }
    }

    /**
     * Only strings getOps accepts in full qualify: "p" and "b3m" do, while "w", "x2" and "" do
     * not.
     */
    private fun isOpsString(element: JsonElement): Boolean {
        val primitive = element as? JsonPrimitive ?: return false
        if (!primitive.isString) return false
        return getOps(primitive.content) != null
    }

    /**
     * Accepts exactly "w", or "u" or "x" followed by zero or more digits, such as "u" or "x12".
     * "w3" and "ux" are rejected.
     */
    private fun isGroupString(element: JsonElement): Boolean {
        val primitive = element as? JsonPrimitive ?: return false
        if (!primitive.isString) return false
        val s = primitive.content
        return s == "w" || (s.isNotEmpty() && s[0] in "ux" && s.drop(1).all { it.isDigit() })
    }

    // 'b' starts a number literal; p/m/n/v append an operator taking the pending number;
    // a digit right after an operator appends a command derived from the last one.
    private fun getOps(text: String): List<ServerResponse>? {
        // For example, "b2.5m" reads 2, turns it into 2.0 at the dot, adds 5/10^1 to get 2.5, and
        // emits Mul(2.5). "pn" emits Add(null) then Min().
        val mapped = ArrayList<ServerResponse>(text.length)
        var afterOperator = false
        var num: NumericValue? = null
        var inNumber = false
        // Counts digits since 'b' or the dot. After the dot, it sets the place value of the next
        // fractional digit.
        var counter = 0
        for (c in text) {
            if (c.isDigit() && afterOperator) {
                // Only one digit may follow an operator. A second digit is neither in a number nor
                // after an operator, so it reaches toKind and rejects the whole string.
                mapped.add(mapped.last().withN(c.digitToInt()))
                afterOperator = false
            } else if (c == '.' && num is NumericValue.IntValue) {
                num = num.toFloatValue()
                counter = 0
            } else if (c.isDigit() && inNumber) {
                num = when (val acc = num) {
                    is NumericValue.IntValue -> NumericValue.IntValue(acc.value * 10 + c.digitToInt())
                    is NumericValue.FloatValue -> NumericValue.FloatValue(acc.value + c.digitToInt() / 10.0.pow(counter + 1))
                    null -> NumericValue.IntValue(c.digitToInt().toLong())
                }
                counter++
            } else if (c == 'b') {
                num = null
                counter = 0
                afterOperator = false
                inNumber = true
            } else {
                // Any other character must be an operator, and an unknown one rejects the whole
                // string rather than being skipped.
                mapped +=
                    when (toKind(c)) {
                        ServerResponse.Kind.ADD -> ServerResponse.Add(bound = num)
                        ServerResponse.Kind.MUL -> ServerResponse.Mul(bound = num)
                        ServerResponse.Kind.MIN -> ServerResponse.Min()
                        ServerResponse.Kind.MAX -> ServerResponse.Max()
                        null -> return null
                    }
                num = null
                afterOperator = true
                inNumber = false
            }
        }
        // Text that emits no operator, such as "b12", yields null.
        return mapped.takeIf(ArrayList<ServerResponse>::isNotEmpty)
    }

    private fun toKind(c: Char): ServerResponse.Kind? =
        when (c) {
            'p' -> ServerResponse.Kind.ADD
            'm' -> ServerResponse.Kind.MUL
            'n' -> ServerResponse.Kind.MIN
            'v' -> ServerResponse.Kind.MAX
            else -> null
        }

    /**
     * A string cutoff keys the group by string, a number or null keys it by number, and an object
     * cutoff gives an Error instead of a group.
     */
    private fun parseGroup(op: List<ServerResponse>?, kind: String, cutoffElement: JsonElement, obj: JsonObject): Bound<StateNode> =
        cutoffElement.foldElement(
            onNull = { NumericKeyFactory.makeGroup(null, op, kind, obj) },
            onString = { StringKeyFactory.makeGroup(it, op, kind, obj) },
            onNumber = { NumericKeyFactory.makeGroup(it, op, kind, obj) },
            onObject = { Bound.Error("{bad cutoff}") },
            onArray = { Bound.Error("{bad cutoff}") },
        )

    private fun <K> GroupFactory<K>.makeGroup(cutoff: K, op: List<ServerResponse>?, kind: String, obj: JsonObject): Bound<StateNode> {
        val chars = kind.toList()
        val type = chars.first()
        val numStr = chars.drop(1)
        // "x12" gives a count of 12, and a bare "u" or "x" gives 1. A digit run too large for Int
        // makes toInt throw NumberFormatException.
        val count = if (numStr.isEmpty()) 1 else numStr.joinToString("").toInt()
        return Bound.Value(
            when {
                // isGroupString lets "w" through only without digits, so the windowed form never
                // carries a count.
                type == 'w' && numStr.isEmpty() -> StateNode(op, this.windowed(cutoff, obj))
                type == 'u' -> StateNode(op, this.unique(count, cutoff, obj))
                type == 'x' -> StateNode(op, this.counted(count, cutoff, obj))
                else -> throw IllegalArgumentException("invalid group command")
            },
        )
    }

    /**
     * JsonNull is matched before JsonPrimitive because it is one. Otherwise its content "null"
     * would reach parseNumber and throw.
     */
    private fun <T> JsonElement.foldElement(
        onNull: () -> T,
        onString: (String) -> T,
        onNumber: (NumericValue) -> T,
        onArray: (JsonArray) -> T,
        onObject: (JsonObject) -> T,
    ): T = when (this) {
        is JsonNull -> onNull()
        is JsonObject -> onObject(this)
        is JsonArray -> onArray(this)
        is JsonPrimitive -> {
            if (this.isString) onString(this.content) else onNumber(parseNumber(this.content))
        }
    }
}
