package ignis.votivegrapple.state;

/**
 * Client grapple phases; the ordinal is sent as the phase in sync packets.
 */
public enum GrappleState { IDLE, FLYING, DANGLING, ATTACHED_REEL, ATTACHED_SWING }
