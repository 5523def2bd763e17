/*
 * Hooks the start of method_7488 on class_1676. For projectiles carrying BlastBowItem.TAG on a
 * class_3218 level, it replaces that method's body with an explosion followed by method_31472,
 * then cancels the original.
 */
package net.telrelin.mixin;

import net.telrelin.item.BlastBowItem;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Projectiles tagged {@code telrelin_blast} explode on impact and are removed instead of
 * running their normal hit handling.
 */
@Mixin(class_1676.class)
public abstract class ProjectileMixin {
    @Inject(method = "method_7488", at = @At("HEAD"), cancellable = true)
    private void telrelin$explode(class_239 hit, CallbackInfo ci) {
        class_1676 self = (class_1676) (Object) this;
        // The level check comes first, so on any other level type the original method runs
        // untouched. The tag test comes next and likewise returns without cancelling.
        if (!(self.method_73183() instanceof class_3218 level)) return;
        if (!self.method_5752().contains(BlastBowItem.TAG)) return;
        level.method_8437(self, self.method_23317(), self.method_23318(), self.method_23321(), 2.5f,
                class_1937.class_7867.field_40890);
        self.method_31472();
        ci.cancel();
    }
}
