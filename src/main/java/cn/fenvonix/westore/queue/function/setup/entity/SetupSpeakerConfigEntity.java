/*
 * Holds a title and a configured name string for a speaker configuration entry.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupSpeakerConfigEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -7714289808161465805L;
	/**
	 * Both field names start with a capital; the accessors use the getSpeakerConfig and
	 * setSpeakerConfig forms over these two fields.
	 */
	private String SpeakerConfigName;
	private String SpeakerConfigTitle;

	public String getSpeakerConfigName() {
		return this.SpeakerConfigName;
	}

	public String getSpeakerConfigTitle() {
		return this.SpeakerConfigTitle;
	}

	public void setSpeakerConfigName(String speakerConfigName) {
		this.SpeakerConfigName = speakerConfigName;
	}

	public void setSpeakerConfigTitle(String speakerConfigTitle) {
		this.SpeakerConfigTitle = speakerConfigTitle;
	}
}
