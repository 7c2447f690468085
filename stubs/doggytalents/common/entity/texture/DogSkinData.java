// Stand-in for Doggy Talents' DogSkinData: a skin named by its texture hash.
package doggytalents.common.entity.texture;

public record DogSkinData(String hash, Version version) {
    public enum Version { VERSION_0 }
}
