/*
 * Registers the client-side look of each custom dog breed with Doggy Talents, and builds each
 * breed's model geometry. initialize adds three mod-bus listeners: one gives the skin JSON path,
 * one registers a layer definition for every entry in Breeds.ALL, and one registers model
 * properties that point to the same layers. mesh builds one breed's model from a few flags taken
 * from its id: short body for corgi, pointed or floppy ears, and a wider body for long-haired
 * breeds. The layer name built by layer links the two registrations, so both must use the same
 * breed id.
 */
package fr.telteria.client;

import doggytalents.api.events.RegisterCustomDogModelsEvent;
import doggytalents.api.events.RegisterDogSkinJsonPathEvent;

import fr.telteria.Breeds;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Côté client : chemin des skins, géométries de modèle par race
 * et déclaration des modèles auprès de Doggy Talents.
 */
public final class DogLooks {

    /**
     * Each breed's layer is "telteria:<id>" with the "main" layer name; the layer definitions and
     * the model properties both call this, so their locations match.
     */
    private static ModelLayerLocation layer(String breed) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("telteria", breed), "main");
    }

    public static void initialize(IEventBus modBus) {
        // Fichier JSON des skins de chiens.
        modBus.addListener((RegisterDogSkinJsonPathEvent event) ->
                event.register(ResourceLocation.parse("telteria:dog_skins.json")));

        // The supplier defers mesh until the game asks for the layer definition.
        modBus.addListener((EntityRenderersEvent.RegisterLayerDefinitions event) ->
                Breeds.ALL.forEach(breed -> event.registerLayerDefinition(layer(breed.id()),
                        () -> mesh(breed.id()))));

        // Le beagle est affiché un peu plus petit.
        modBus.addListener((RegisterCustomDogModelsEvent event) ->
                Breeds.ALL.forEach(breed -> event.register(
                        new RegisterCustomDogModelsEvent.DogModelProps.Builder(
                                ResourceLocation.fromNamespaceAndPath("telteria", breed.id()),
                                layer(breed.id()))
                                .withAccessory()
                                .withIncap()
                                .withDefaultScale(breed.id().equals("beagle") ? 0.88f : 1.0f))));
    }

    /** Un cube avec son offset de texture. */
    private static CubeListBuilder cube(int u, int v, float x, float y, float z, float dx, float dy, float dz) {
        // Returns the builder rather than a finished part, so callers can chain more boxes on it,
        // as the pointed ears do.
        return CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, dx, dy, dz);
    }

    /**
     * @param breed id de race ; détermine la silhouette du modèle (oreilles,
     *              largeur du corps, hauteur, queue).
     */
    public static LayerDefinition mesh(String breed) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Le corgi est plus bas sur pattes ; les races à poil long ont un corps plus large.
        final boolean isMini = breed.equals("corgi");
        // Corgi gets pointed ears too. The fluffy check uses contains, so any id with "collie" or
        // "shepherd" anywhere in it matches.
        final boolean pointedEars = breed.equals("husky") || isMini;
        final boolean fluffy = breed.equals("golden") || breed.contains("collie") || breed.contains("shepherd");
        // Model Y grows downward, so bodyShift = 3 lowers the head, body, legs and tail of the
        // corgi by 3 units.
        final float bodyShift = isMini ? 3.0F : 0.0F;
        final float bodyWidth = fluffy ? 3.5F : 3.0F;

        // The head is an empty pivot at (0, 13.5 + shift, -6.5); the boxes hang on real_head and
        // its children, so they are placed relative to that pivot.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offset(0, 13.5F + bodyShift, -6.5F));
        PartDefinition realHead = head.addOrReplaceChild("real_head",
                cube(0, 0, -3, -3, -3, 6, 5.5F, 5), PartPose.ZERO);
        realHead.addOrReplaceChild("muzzle",
                cube(32, 0, -2, -0.5F, -5.5F, 4, 2.5F, 3), PartPose.ZERO);
        realHead.addOrReplaceChild("nose",
                cube(62, 0, -1, -0.3F, -5.8F, 2, 1.2F, 0.5F), PartPose.ZERO);
        realHead.addOrReplaceChild("eye_left",
                cube(62, 0, 2, -1.5F, -3.1F, 0.8F, 1.0F, 0.2F), PartPose.ZERO);
        realHead.addOrReplaceChild("eye_right",
                cube(62, 0, -2.8F, -1.5F, -3.1F, 0.8F, 1.0F, 0.2F), PartPose.ZERO);

        // A pointed ear is a 2×3×2 box with a small tip box on top, both taken from texture
        // offsets near (0, 32).
        if (pointedEars) {
            realHead.addOrReplaceChild("left_ear",
                    cube(0, 32, -1, -3, 0, 2, 3, 2).texOffs(8, 32).addBox(-0.6F, -4, 0, 0.9F, 1, 1.5F),
                    PartPose.offset(2, -2, 0));
            realHead.addOrReplaceChild("right_ear",
                    cube(0, 32, -1, -3, 0, 2, 3, 2).texOffs(8, 32).addBox(-0.3F, -4, 0, 0.9F, 1, 1.5F),
                    PartPose.offset(-2, -2, 0));
        } else {
            // Floppy ears hang down from the sides of the head and tilt outward by ±0.12 rad; the
            // beagle's ears are 6 units long and the others' 4.
            final float earLength = breed.equals("beagle") ? 6.0F : 4.0F;
            realHead.addOrReplaceChild("left_ear",
                    cube(0, 32, -0.1F, -0.3F, -1, 1.5F, earLength, 3),
                    PartPose.offsetAndRotation(2.8F, -2, 0, 0, 0, -0.12F));
            realHead.addOrReplaceChild("right_ear",
                    cube(0, 32, -1.4F, -0.3F, -1, 1.5F, earLength, 3),
                    PartPose.offsetAndRotation(-2.8F, -2, 0, 0, 0, 0.12F));
        }

        // Corps couché à l'horizontale (rotation de 90° sur X), abaissé pour le corgi.
        root.addOrReplaceChild("body",
                cube(0, 64, -bodyWidth, -5, -3, bodyWidth * 2, 10, 6),
                PartPose.offsetAndRotation(0, 14 + bodyShift, 2, (float) (Math.PI / 2), 0, 0));
        root.addOrReplaceChild("upper_body",
                cube(48, 32, -3.5F, -3, -3.3F, 7, 5, 6.6F),
                PartPose.offsetAndRotation(0, 14 + bodyShift, -3, (float) (Math.PI / 2), 0, 0));

        // Pattes raccourcies d'autant que le corps est abaissé.
        for (String side : new String[] { "right", "left" }) {
            for (String front : new String[] { "hind", "front" }) {
                root.addOrReplaceChild(side + "_" + front + "_leg",
                        cube(32, 64, -1, 0, -1, 2, 8 - bodyShift, 2),
                        PartPose.offset(side.equals("right") ? -2 : 2, 16 + bodyShift, front.equals("hind") ? 6 : -4));
            }
        }

        // The tail pivot is tilted 0.6 rad on X; the real_tail box under it is 4 units long for
        // the corgi and 7 for other breeds.
        PartDefinition tail = root.addOrReplaceChild("tail", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0, 12 + bodyShift, 7, 0.6F, 0, 0));
        tail.addOrReplaceChild("real_tail",
                cube(48, 64, -1, 0, -1, 2, isMini ? 4 : 7, 2), PartPose.ZERO);

        // The texture size of 128×128 must cover the largest offsets used above, which reach v =
        // 64 plus the box sizes.
        return LayerDefinition.create(mesh, 128, 128);
    }
}
