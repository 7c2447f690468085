/*
 * Runs a dog refuge and the panels for the dogs it hands out. openRefuge lists breeds, and meet
 * creates an untamed dog of the chosen breed beside the refuge, frozen, invulnerable and sitting,
 * recording its UUID on the refuge. Right-clicking a dog tagged with BREED opens openDog, whose
 * clicks go to act: id 0 adopts, and ids 1 to 4 are owner actions. refuge.candidate links the two:
 * meet refuses while it names a loaded untamed dog, and the release row discards that dog and
 * clears the field.
 */
package fr.telteria.compat;

import doggytalents.api.feature.DogMode;
import doggytalents.common.entity.Dog;
import doggytalents.common.entity.texture.DogSkinData;

import fr.telteria.Breeds;
import fr.telteria.PanelMenu;
import fr.telteria.ProgressData;
import fr.telteria.RefugeEntity;

import java.security.MessageDigest;
import java.util.HexFormat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Refuge meetings, adoptions and companion panels for DoggyTalents dogs. */
public final class Dogs {
    /**
     * Persistent-data key for the breed id; a non-empty value marks dogs built by create.
     */
    public static final String BREED = "PookieBreed";

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(Dogs::interact);
    }

    /**
     * Returns the SHA-1 of the breed's bundled texture as 40 hex characters. A missing file or
     * read error becomes IllegalStateException, which also aborts create.
     */
    public static String skinHash(String breed) {
        try (var stream = Dogs.class.getResourceAsStream(
                "/assets/telteria/textures/entity/dog/" + breed + ".png")) {
            if (stream == null) throw new IllegalStateException("Missing dog skin " + breed);
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(stream.readAllBytes()));
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * The dog is built but not added to the level: the caller positions it and calls
     * addFreshEntity.
     */
    public static Dog create(ServerLevel level, String breed) {
        var entity = BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("doggytalents:dog")).create(level);
        if (!(entity instanceof Dog dog)) throw new IllegalStateException("Missing DTN dog entity");
        dog.getPersistentData().putString(BREED, breed);
        dog.setDogSkinData(new DogSkinData(skinHash(breed), DogSkinData.Version.VERSION_0));
        dog.setMode(DogMode.DOCILE);
        dog.setPersistenceRequired();
        return dog;
    }

    /**
     * refuge.candidate is left as it is; the release row clears it afterwards.
     */
    public static void releaseCandidate(RefugeEntity refuge) {
        // Only a candidate that has not been adopted is removed.
        if (refuge.getLevel() instanceof ServerLevel level
                && refuge.candidate != null
                && level.getEntity(refuge.candidate) instanceof Dog dog
                && !dog.isTame()) {
            dog.discard();
        }
    }

    public static String meet(ServerPlayer player, RefugeEntity refuge, int selection) {
        if (selection < 0 || selection >= Breeds.ALL.size() || player.isSpectator()) {
            return "Rencontre indisponible.";
        }
        // The player must be in the refuge's level and within 8 blocks, because 64 is a squared
        // distance.
        if (player.level() != refuge.getLevel() || player.distanceToSqr(refuge.getBlockPos().getCenter()) > 64
                || refuge.isRemoved()) {
            return "Rapproche-toi du refuge.";
        }
        var level = player.serverLevel();
        // An earlier candidate blocks a new meeting only while it is loaded and untamed.
        if (refuge.candidate != null && level.getEntity(refuge.candidate) instanceof Dog current
                && !current.isTame()) {
            return "Un compagnon attend déjà près du refuge. Rencontre-le d’abord.";
        }

        var dog = create(level, Breeds.ALL.get(selection).id());
        BlockPos spawn = null;
        // The dog is moved to each side before the checks because noCollision and the liquid test
        // use its bounding box. For a refuge at (0, 64, 0), the north side (0, 64, -2) puts the
        // dog at (0.5, 64, -1.5).
        for (var side : Direction.Plane.HORIZONTAL) {
            var candidate = refuge.getBlockPos().relative(side, 2);
            dog.moveTo(candidate.getX() + 0.5D, candidate.getY(), candidate.getZ() + 0.5D, 180F, 0F);
            if (level.getWorldBorder().isWithinBounds(candidate)
                    && level.getBlockState(candidate.below()).isFaceSturdy(level, candidate.below(), Direction.UP)
                    && level.noCollision(dog) && !level.containsAnyLiquid(dog.getBoundingBox())) {
                spawn = candidate;
                break;
            }
        }
        // No side fits: the dog was never added, so it is discarded and the refuge keeps its
        // previous state.
        if (spawn == null) {
            dog.discard();
            return "Prévois deux blocs libres sur un sol plat près du refuge.";
        }
        // The candidate sits still and cannot be hurt until it is adopted.
        dog.setYBodyRot(180F);
        dog.setYHeadRot(180F);
        dog.setNoAi(true);
        dog.setInvulnerable(true);
        dog.setOrderedToSit(true);
        dog.setInSittingPose(true);
        dog.getPersistentData().putLong("PookieRefuge", refuge.getBlockPos().asLong());
        // If the level refuses the dog, the refuge fields are left unchanged.
        if (!level.addFreshEntity(dog)) return "La rencontre n’a pas pu être créée.";

        refuge.candidate = dog.getUUID();
        refuge.selection = selection;
        refuge.setChanged();
        return "Un " + Breeds.ALL.get(selection).name() + " t’attend. Approche et fais un clic droit.";
    }

    /**
     * Breed row ids match Breeds.ALL indices, and id 20 is the release row. Because 20 is checked
     * first, a breed at index 20 or above could not be met. With three breeds the ids are 0, 1, 2
     * and 20.
     */
    public static void openRefuge(ServerPlayer player, RefugeEntity refuge) {
        PanelMenu.open(player, () -> {
            CompoundTag definition = PanelMenu.page("LE REFUGE DES POOKIES",
                    "Une rencontre, puis le choix d’adopter");
            int slot = 0;
            for (Breeds.Breed breed : Breeds.ALL) {
                PanelMenu.row(definition, breed.name(),
                        "Rencontrer un compagnon · adoption gratuite", slot++, "minecraft:bone");
            }
            PanelMenu.row(definition, "Une autre rencontre",
                    "Faire repartir le chien non adopté", 20, "minecraft:oak_door");
            definition.putString("Hint",
                    "Le chien apparaît près du refuge. Son nom et son adoption t’appartiennent.");
            return definition;
        }, (actor, click) -> {
            // The candidate is cleared even when releaseCandidate kept an adopted dog, so the next
            // meeting is not blocked.
            if (click.id() == 20) {
                releaseCandidate(refuge);
                refuge.candidate = null;
                refuge.setChanged();
                return "Le refuge prépare une nouvelle rencontre.";
            }
            return meet(actor, refuge, click.id());
        }, actor -> actor.level() == refuge.getLevel() && !refuge.isRemoved()
                        && actor.distanceToSqr(refuge.getBlockPos().getCenter()) <= 64,
                "");
    }

    private static void interact(PlayerInteractEvent.EntityInteract event) {
        // Only breed-tagged dogs are handled. Untamed ones open the panel for any player with any
        // held item, and the panel opens once, from the main-hand server event.
        if (!(event.getTarget() instanceof Dog dog) || dog.getPersistentData().getString(BREED).isEmpty()) return;
        // Adopted dogs keep their usual interactions; sneaking with an empty hand opens the panel.
        if (dog.isTame() && (!event.getEntity().isShiftKeyDown() || !event.getItemStack().isEmpty())) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getHand() == InteractionHand.MAIN_HAND && event.getEntity() instanceof ServerPlayer player) {
            openDog(player, dog);
        }
    }

    public static String act(ServerPlayer player, Dog dog, int selection, String input) {
        // The 8-block reach check applies to every selection. Id 0 works for whoever clicks; the
        // other ids need ownership.
        if (!dog.isAlive() || player.level() != dog.level() || player.distanceToSqr(dog) > 64
                || player.isSpectator()) {
            return "Rapproche-toi de ton compagnon.";
        }
        if (selection == 0) {
            if (dog.isTame()) return "Ce chien a déjà une famille.";
            // The name is checked before taming, so a rejected name leaves the dog untouched, and
            // a blank field adopts it unnamed.
            if (!input.isBlank() && !Breeds.validName(input.strip())) return "Choisis un nom de 1 à 32 caractères.";
            // Undoes the refuge freeze on AI, invulnerability and sitting, and fills hunger to its
            // maximum.
            dog.tame(player);
            dog.setNoAi(false);
            dog.setInvulnerable(false);
            dog.setMode(DogMode.DOCILE);
            dog.setOrderedToSit(false);
            dog.setInSittingPose(false);
            dog.maxHealth();
            dog.setDogHunger(dog.getMaxHunger());
            if (!input.isBlank()) dog.setDogCustomName(Component.literal(input.strip()));
            ProgressData.record(player, "Adopted", 1, 5, "");
            return "Une nouvelle amitié commence ♥";
        }

        // An untamed dog has no owner UUID, so equals fails and ids 1 to 4 are refused.
        if (!player.getUUID().equals(dog.getOwnerUUID())) return "Ce compagnon appartient à un autre joueur.";
        return switch (selection) {
            case 1 -> {
                // Unlike adoption, renaming always runs the name check, even on blank input.
                if (!Breeds.validName(input.strip())) yield "Choisis un nom de 1 à 32 caractères.";
                dog.setDogCustomName(Component.literal(input.strip()));
                yield "Son nouveau nom est enregistré.";
            }
            case 2 -> {
                dog.setOrderedToSit(true);
                yield "Ton compagnon reste ici.";
            }
            case 3 -> {
                dog.setMode(DogMode.DOCILE);
                dog.setOrderedToSit(false);
                yield "Ton compagnon te suit paisiblement.";
            }
            case 4 -> {
                player.serverLevel().sendParticles(
                        ParticleTypes.HEART,
                        dog.getX(), dog.getY() + 1.0D, dog.getZ(), 4, 0.2D, 0.2D, 0.2D, 0.01D);
                yield "Un petit moment de tendresse ♥";
            }
            default -> "Action inconnue.";
        };
    }

    public static void openDog(ServerPlayer player, Dog dog) {
        // Ownership and tame state are read inside the supplier, so each build shows the current
        // dog. Untamed dogs get only the adopt row and a preview by entity id. Tamed dogs get rows
        // 1 to 4, read-only for anyone but the owner.
        PanelMenu.open(player, () -> {
            boolean owner = player.getUUID().equals(dog.getOwnerUUID());
            String breed = Breeds.name(dog.getPersistentData().getString(BREED));
            CompoundTag definition = PanelMenu.page("UN COMPAGNON POUR LA VIE",
                    breed + " · " + (dog.isTame() ? "adopté" : "en attente d’une famille"));
            definition.putString("Input", dog.hasCustomName() ? dog.getCustomName().getString() : "");
            definition.putBoolean("ReadOnly", dog.isTame() && !owner);
            if (!dog.isTame()) {
                PanelMenu.row(definition, "Adopter ce compagnon",
                        "Nom facultatif dans le champ ci-dessous", 0, "minecraft:bone");
                definition.putInt("Preview", dog.getId());
            } else {
                PanelMenu.row(definition, "Changer son nom",
                        "Saisis le nom dans le champ ci-dessous", 1, "minecraft:name_tag");
                PanelMenu.row(definition, "Rester ici",
                        "S’asseoir et attendre tranquillement", 2, "minecraft:pink_carpet");
                PanelMenu.row(definition, "Me suivre",
                        "Mode docile, sans attaques spontanées", 3, "minecraft:lead");
                PanelMenu.row(definition, "Une petite attention",
                        "Partager un moment avec ton compagnon", 4, "minecraft:poppy");
            }
            return definition;
        }, (actor, click) -> act(actor, dog, click.id(), click.text()),
                actor -> dog.isAlive() && actor.level() == dog.level()
                        && actor.distanceToSqr(dog) <= 64,
                "");
    }
}
