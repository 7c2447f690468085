/*
 * Stores a cafe sign's text and optional owner, saves both to NBT and sends them to clients. open
 * shows a panel whose actions return to edit, which checks distance, permission and text before
 * saving and broadcasting. migrate gives sign blocks that lack one their entity.
 */
package fr.telteria;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/** Enseigne de café dont le texte est modifiable par son propriétaire. */
public final class CafeSignEntity extends BlockEntity {
    public static final String DEFAULT_TEXT = "Telteria | Café";
    private String text = DEFAULT_TEXT;
    private UUID owner;

    public CafeSignEntity(BlockPos pos, BlockState state) {
        super(Telteria.SIGN_ENTITY.get(), pos, state);
    }

    public String text() { return text; }

    /**
     * For each cafe sign block in the chunk without an entity, creates one immediately and marks
     * the chunk unsaved so the new entity gets written.
     */
    public static void migrate(LevelChunk chunk) {
        chunk.findBlocks(
                state -> state.getBlock() instanceof CafeSignBlock,
                (pos, state) -> {
                    if (chunk.getBlockEntity(pos) == null) {
                        chunk.getBlockEntity(pos.immutable(), LevelChunk.EntityCreationType.IMMEDIATE);
                        chunk.setUnsaved(true);
                    }
                });
    }

    public void setOwner(UUID id) {
        owner = id;
        setChanged();
    }

    /**
     * The entity must still be live and registered at its own position in the player's level, and
     * the player must be within 8 blocks of the block centre (64 is 8 squared).
     */
    public boolean near(Player p) {
        return !isRemoved()
                && p.level() == level
                && level.getBlockEntity(worldPosition) == this
                && p.distanceToSqr(worldPosition.getCenter()) <= 64;
    }

    /**
     * Spectators never may edit. Anyone may edit an unowned sign; otherwise only the owner or a
     * player with permission level 2 may.
     */
    public boolean mayEdit(Player p) {
        return !p.isSpectator()
                && (owner == null || owner.equals(p.getUUID()) || p.hasPermissions(2));
    }

    /**
     * Breeds' name rules plus at most one pipe, which splits the text into two lines:
     * "Café|Pookie" passes and "a|b|c" fails.
     */
    public static boolean validText(String value) {
        return Breeds.validName(value)
                && value.chars().filter(c -> c == '|').count() <= 1;
    }

    public String edit(ServerPlayer p, int action, String value) {
        if (!near(p) || !mayEdit(p)) return "Seul le propriétaire peut modifier cette enseigne.";
        if (action != 0 && action != 1) return "Action inconnue.";
        // Action 1 resets to DEFAULT_TEXT and ignores value; action 0 strips surrounding
        // whitespace first, so "  Hi  " is saved as "Hi".
        String next = action == 1 ? DEFAULT_TEXT : value.strip();
        if (!validText(next)) return "1 à 32 caractères ; un seul | pour séparer deux lignes.";
        text = next;
        // The first successful edit claims an unowned sign for the editor.
        if (owner == null) owner = p.getUUID();
        setChanged();
        // UPDATE_ALL notifies neighbours and sends the update packet to clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        return "Ton enseigne est enregistrée ♥";
    }

    public void open(ServerPlayer p) {
        // The page supplier builds the view and marks it read-only for players who fail mayEdit.
        // Row ids 0 and 1 match edit's two actions.
        PanelMenu.open(p, () -> {
            var view = PanelMenu.page("MON ENSEIGNE", "32 caractères · | sépare les deux lignes");
            view.putString("Input", text);
            view.putString("InputHint", "Le nom de ton café");
            view.putBoolean("ReadOnly", !mayEdit(p));
            PanelMenu.row(
                    view,
                    "Enregistrer mon texte",
                    "Le texte s’adapte à la largeur de l’enseigne.",
                    0,
                    "telteria:cafe_sign");
            PanelMenu.row(view, "Revenir au texte d’origine", DEFAULT_TEXT, 1, "minecraft:paper");
            view.putString("Hint", "Clic droit à main vide pour personnaliser.");
            return view;
        }, (player, action) -> edit(player, action.id(), action.text()), this::near, "");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putString("Text", text);
        if (owner != null) tag.putUUID("Owner", owner);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // Stored text that fails validText is replaced by DEFAULT_TEXT instead of being loaded.
        text = validText(tag.getString("Text")) ? tag.getString("Text") : DEFAULT_TEXT;
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }

    /**
     * The update tag carries the full saved data, text and owner alike.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider regs) {
        return saveWithoutMetadata(regs);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
