// Stand-in for Fabric API's AttachmentTarget: attachment values held in a map the target (an Entity) provides.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

import standin.Attachments;

public interface AttachmentTarget {
	Map<AttachmentType<?>, Object> standinAttachments();

	@SuppressWarnings("unchecked")
	default <A> A getAttached(AttachmentType<A> type) {
		return (A) standinAttachments().get(type);
	}

	default <A> A getAttachedOrCreate(AttachmentType<A> type) {
		A value = getAttached(type);
		if (value == null) {
			value = type.initializer().get();
			setAttached(type, value);
		}
		return value;
	}

	// on a server player a synced attachment goes to the client (see standin.Attachments)
	@SuppressWarnings("unchecked")
	default <A> A setAttached(AttachmentType<A> type, A value) {
		A old = (A) standinAttachments().put(type, value);
		Attachments.changed(this, type, value);
		return old;
	}
}
