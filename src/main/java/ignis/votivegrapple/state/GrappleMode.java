package ignis.votivegrapple.state;

/**
 * Grapple mode. Sent in the start packet as 0 for REEL and 1 for SWING.
 */
public enum GrappleMode { REEL, SWING }
