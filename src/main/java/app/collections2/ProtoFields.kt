package app.collections2

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/*
 * The presence bits and lists of kotlin-reflect's metadata messages under the names that the
 * type-table helpers of AppHelpers read (the messages keep their bit field private; its bits are
 * given back from the has-methods, at the positions those helpers test).
 */

private fun bit(present: Boolean, mask: Int): Int = if (present) mask else 0

/** 0x100: outer type inline, 0x200: outer type id. */
val ProtoBuf.Type.bitField: Int
    get() = bit(hasOuterType(), 0x100) or bit(hasOuterTypeId(), 0x200)

/** 0x8/0x10: return type inline/id, 0x20/0x40: receiver type inline/id. */
val ProtoBuf.Function.bitField: Int
    get() = bit(hasReturnType(), 0x8) or bit(hasReturnTypeId(), 0x10) or
        bit(hasReceiverType(), 0x20) or bit(hasReceiverTypeId(), 0x40)

/** 0x8/0x10: return type inline/id, 0x20/0x40: receiver type inline/id. */
val ProtoBuf.Property.bitField: Int
    get() = bit(hasReturnType(), 0x8) or bit(hasReturnTypeId(), 0x10) or
        bit(hasReceiverType(), 0x20) or bit(hasReceiverTypeId(), 0x40)

/** 0x4/0x8: type inline/id. */
val ProtoBuf.ValueParameter.bitField: Int
    get() = bit(hasType(), 0x4) or bit(hasTypeId(), 0x8)

/** 0x4/0x8: underlying type inline/id, 0x10/0x20: expanded type inline/id. */
val ProtoBuf.TypeAlias.bitField: Int
    get() = bit(hasUnderlyingType(), 0x4) or bit(hasUnderlyingTypeId(), 0x8) or
        bit(hasExpandedType(), 0x10) or bit(hasExpandedTypeId(), 0x20)
