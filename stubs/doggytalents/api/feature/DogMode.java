// Stand-in for Doggy Talents' DogMode.
package doggytalents.api.feature;

public enum DogMode { DOCILE }
