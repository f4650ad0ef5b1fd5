// Stand-in for the POS terminal SDK's marker interface lib.pos.sdk.api.ApiMarker (vendor SDK, not served): it marks
// the SDK's public API types and has no members.
package lib.pos.sdk.api;

public interface ApiMarker {
}
