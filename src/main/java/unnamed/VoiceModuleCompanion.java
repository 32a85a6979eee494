package unnamed;

/**
 * VoiceModule's companion object; it holds nothing.
 */
public final class VoiceModuleCompanion {
}
