/*
 * Renders a café sign block entity's text in 3D on the block's front face. The text is split on
 * '|' into lines, and the pose is moved to the block centre, turned to the block's FACING, and
 * pushed out to the face. The pose is then scaled so the widest line fits. Each line is drawn
 * centred horizontally, and the lines are stacked around the vertical middle.
 */
package fr.telteria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telteria.CafeSignEntity;
import fr.telteria.DecorBlock;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

/**
 * Rendu du texte 3D sur l'ardoise de la cafétéria. Les lignes sont séparées
 * par '|' et centrées sur la face orientée du bloc.
 */
public final class CafeSignRenderer implements BlockEntityRenderer<CafeSignEntity> {

    private final Font font;

    public CafeSignRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(CafeSignEntity sign, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        // A limit of -1 keeps trailing empty pieces, so "A|" yields two lines and the blank one
        // still counts when centring.
        String[] rawLines = sign.text().split("\\|", -1);
        pose.pushPose();
        pose.translate(0.5D, 0.5D, 0.5D);
        Direction facing = sign.getBlockState().getValue(DecorBlock.FACING);
        // Turning by the negative yaw of FACING about the block centre makes the local -Z axis
        // point out of the facing side.
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        // Place le texte contre la face de l'ardoise.
        pose.translate(0.0D, 0.0D, -0.361D);
        // Starting at 1 keeps the scale division below finite when every line is blank.
        int maximumWidth = 1;
        for (String rawLine : rawLines) {
            maximumWidth = Math.max(maximumWidth, this.font.width(rawLine.strip()));
        }
        // The widest line is fitted to at most 1.65 block units, and the scale is capped at 0.020;
        // for example a 100 px line gives 0.0165. The negative Y scale flips the font's downward Y
        // axis.
        float scale = Math.min(0.020F, 1.65F / maximumWidth);
        pose.scale(scale, -scale, scale);
        for (int index = 0; index < rawLines.length; index++) {
            String line = rawLines[index].strip();
            // Lines are 12 units apart and centred on the middle line; with three lines, indexes
            // 0, 1 and 2 land at y = -13, -1 and 11.
            float y = (index - (rawLines.length - 1) / 2.0F) * 12.0F - 1.0F;
            this.font.drawInBatch(line, -this.font.width(line) / 2.0F, y, 0x654A42, false,
                    pose.last().pose(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
        }
        pose.popPose();
    }
}
