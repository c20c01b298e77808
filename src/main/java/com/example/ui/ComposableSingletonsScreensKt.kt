package com.example.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsScreensKt {

    /**
     * No style is passed, so the text takes LocalTextStyle from wherever it is placed.
     */
    @JvmField
    val lambdaMinus1277818228: @Composable () -> Unit = {
        Text("Atualização Disponível")
    }

    @JvmField
    val lambdaMinus1789164155: @Composable RowScope.() -> Unit = {
        Text("Baixar Atualização", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambdaMinus514750750: @Composable RowScope.() -> Unit = {
        Text("Agora Não")
    }

    @JvmField
    val lambda1518414361: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = "Painel"
        )
    }

    /**
     * Every navigation label here uses 11.sp and SemiBold. Changing one alone makes it differ from
     * the rest of the bar.
     */
    @JvmField
    val lambdaMinus766034596: @Composable () -> Unit = {
        Text(
            text = "Painel", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    @JvmField
    val lambdaMinus201473150: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Book,
            contentDescription = "Acervo"
        )
    }

    @JvmField
    val lambdaMinus828632571: @Composable () -> Unit = {
        Text(
            text = "Acervo", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    // Ícone de calendário com o símbolo de renovação sobreposto no canto inferior direito
    @JvmField
    val lambda511724769: @Composable () -> Unit = {
        Box(modifier = Modifier.size(24.dp)) {
            // The 24.dp box matches the default Icon size, so this composite fills the same slot
            // as the single icons next to it. The calendar is shrunk to 22.dp to leave room for
            // the corner badge.
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(22.dp),
                tint = LocalContentColor.current
            )
            // This icon is drawn after the calendar, so it paints on top of it. At 11.dp it is
            // half the calendar's 22.dp. Both icons read LocalContentColor.current, so the pair
            // follows whatever content color the enclosing item sets. Neither has a description,
            // so screen readers get no text from this composite icon.
            Icon(
                imageVector = Icons.Default.Autorenew,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(11.dp),
                tint = LocalContentColor.current
            )
        }
    }

    @JvmField
    val lambdaMinus115434652: @Composable () -> Unit = {
        Text(
            text = "Saídas", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Screen readers announce "Colaboradores" from this description, while the visible label reads
     * "Equipe". Renaming the label does not change what is announced.
     */
    @JvmField
    val lambda1224922688: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.People,
            contentDescription = "Colaboradores"
        )
    }

    @JvmField
    val lambda597763267: @Composable () -> Unit = {
        Text(
            text = "Equipe", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    @JvmField
    val lambda1938120607: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.List,
            contentDescription = "Histórico"
        )
    }

    @JvmField
    val lambda1310961186: @Composable () -> Unit = {
        Text(
            text = "Histórico", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Screen readers announce "Config", while the visible label reads "Ajustes". The two strings
     * are independent.
     */
    @JvmField
    val lambdaMinus1643648770: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = "Config"
        )
    }

    @JvmField
    val lambda2024159105: @Composable () -> Unit = {
        Text(
            text = "Ajustes", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    @JvmField
    val lambda178907283: @Composable () -> Unit = {
        Text("E-mail do Administrador")
    }

    @JvmField
    val lambdaMinus48313707: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "Email"
        )
    }

    @JvmField
    val lambdaMinus316650884: @Composable () -> Unit = {
        Text("Senha Administrativa")
    }

    @JvmField
    val lambda367309822: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "Senha"
        )
    }

    @JvmField
    val lambda618084634: @Composable () -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = "Atualizar Dados"
        )
    }

    /**
     * The LazyItemScope receiver means this header can only be emitted from a lazy list item. Its
     * color comes from MaterialTheme.colorScheme, so it follows the active scheme, unlike the
     * fixed Color literals elsewhere in this object.
     */
    @JvmField
    val lambda1981696236: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Atalhos Administrativos",
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Icon, then a 4.dp spacer, then text. In a Row this order sets start-to-end placement, which
     * is mirrored under right-to-left layout.
     */
    @JvmField
    val lambda967979554: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "")
        Spacer(modifier = Modifier.width(4.dp))
        Text("Novo Livro")
    }

    @JvmField
    val lambdaMinus2136201944: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val lambda561689991: @Composable () -> Unit = {
        Text("Buscar por título, autor ou categoria...")
    }

    @JvmField
    val lambda816079398: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Buscar")
    }

    @JvmField
    val lambda138280439: @Composable RowScope.() -> Unit = {
        Text("Excluir", fontWeight = FontWeight.Bold)
    }

    /**
     * Color(0xFF64748B) is ARGB. Alpha 0xFF means fully opaque, then red 0x64 = 100, green 0x74 =
     * 116, blue 0x8B = 139. The color is fixed and does not change with the theme.
     */
    @JvmField
    val lambda805662329: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = Color(0xFF64748B))
    }

    @JvmField
    val lambdaMinus1574529986: @Composable () -> Unit = {
        Text("Excluir Livro?")
    }

    @JvmField
    val lambda1596093974: @Composable RowScope.() -> Unit = {
        Text("Cadastrar Outra Cópia", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambda2094650776: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val lambda179867869: @Composable () -> Unit = {
        Text("Possível Livro Duplicado")
    }

    /**
     * The icon and the text are both fixed to Color.White instead of reading LocalContentColor, so
     * they stay white whatever content color the button provides.
     */
    @JvmField
    val lambdaMinus1185449128: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.QrCodeScanner,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text("Ler Código de Barras", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The trailing asterisk is part of the label string itself. It is the visible marker for a
     * required field in these form labels.
     */
    @JvmField
    val lambda1529703826: @Composable () -> Unit = {
        Text("Categoria*")
    }

    @JvmField
    val lambda1882438514: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "Expandir categorias"
        )
    }

    @JvmField
    val lambdaMinus935354356: @Composable () -> Unit = {
        Text("Título da Obra*")
    }

    @JvmField
    val lambdaMinus1879167677: @Composable () -> Unit = {
        Text("Autor / Editor*")
    }

    @JvmField
    val lambda1579004676: @Composable () -> Unit = {
        Text("ISBN")
    }

    @JvmField
    val lambda742209733: @Composable () -> Unit = {
        Text("Editora")
    }

    @JvmField
    val lambdaMinus94585210: @Composable () -> Unit = {
        Text("Ano de Publicação")
    }

    @JvmField
    val lambdaMinus931380153: @Composable () -> Unit = {
        Text("Localização Física")
    }

    @JvmField
    val lambda407112102: @Composable () -> Unit = {
        Text("Ex: Estante A, Prateleira 4")
    }

    @JvmField
    val lambdaMinus1768175096: @Composable () -> Unit = {
        Text("Observações / Notas Extras")
    }

    @JvmField
    val lambda924450131: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val lambda113730630: @Composable RowScope.() -> Unit = {
        Text("Salvar")
    }

    /**
     * 0xFF0284C7 for edit and 0xFFDC2626 for delete recur on every edit and delete icon below.
     * Both are fixed values outside MaterialTheme. At 18.dp these icons are smaller than the 24.dp
     * default.
     */
    @JvmField
    val lambdaMinus508816257: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit, 
            contentDescription = "Editar Livro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFF0284C7)
        )
    }

    @JvmField
    val lambdaMinus950441830: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete, 
            contentDescription = "Excluir Livro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFFDC2626)
        )
    }

    @JvmField
    val lambdaMinus965010005: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "")
        Spacer(modifier = Modifier.width(4.dp))
        Text("Novo Empréstimo")
    }

    @JvmField
    val lambda1197691215: @Composable RowScope.() -> Unit = {
        Text("Confirmar Devolução", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambda1706470029: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val lambdaMinus130454232: @Composable () -> Unit = {
        Text("Confirmar Devolução?")
    }

    @JvmField
    val lambda451275450: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Fechar", tint = Color(0xFF64748B))
    }

    @JvmField
    val lambdaMinus1199514619: @Composable () -> Unit = {
        Text("Livro técnico*")
    }

    @JvmField
    val lambda2084786630: @Composable () -> Unit = {
        Text("Digite para buscar e selecione o livro")
    }

    @JvmField
    val lambdaMinus1168441948: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar busca", tint = Color(0xFF64748B))
    }

    @JvmField
    val lambdaMinus750041655: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = "Abrir lista de livros", tint = Color(0xFF64748B))
    }

    /**
     * This message uses Color.Red, while the no-results message below uses Color(0xFFDC2626), so
     * the two render in different reds.
     */
    @JvmField
    val lambdaMinus1089470331: @Composable () -> Unit = {
        Text("Nenhum livro disponível!", color = Color.Red)
    }

    @JvmField
    val lambda713531822: @Composable () -> Unit = {
        Text("Nenhum livro encontrado para essa busca.", color = Color(0xFFDC2626))
    }

    @JvmField
    val lambda392070766: @Composable () -> Unit = {
        Text("Nenhum colaborador cadastrado!", color = Color.Red, fontSize = 13.sp)
    }

    @JvmField
    val lambdaMinus961825997: @Composable () -> Unit = {
        Text("Ex: Material direcionado a reuniões ou canteiros.", color = Color(0xFF94A3B8), fontSize = 13.sp)
    }

    @JvmField
    val lambda1137040674: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = Color(0xFF64748B), fontWeight = FontWeight.Bold)
    }

    /**
     * The padding adds 8.dp on each side and 4.dp above and below the 10.sp text.
     */
    @JvmField
    val lambdaMinus1664670412: @Composable ColumnScope.() -> Unit = {
        Text(
            "ATRASADO",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color(0xFFB91C1C),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val lambdaMinus1852329057: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = "Editar Empréstimo", modifier = Modifier.size(18.dp), tint = Color(0xFF0284C7))
    }

    /**
     * The arguments are positional: the second is contentDescription and the third is the
     * modifier. The 16.dp icon and the 4.dp spacer keep the button compact beside 12.sp text.
     */
    @JvmField
    val lambda153381810: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Check, "", Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Devolver", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambda305317140: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val lambdaMinus1065917803: @Composable () -> Unit = {
        Text("Pesquisar por livro ou funcionário...")
    }

    @JvmField
    val lambdaMinus342627370: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Buscar")
    }

    @JvmField
    val lambda623242236: @Composable () -> Unit = {
        Text("Observações")
    }

    @JvmField
    val lambdaMinus1341018493: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val lambdaMinus971080778: @Composable RowScope.() -> Unit = {
        Text("Salvar")
    }

    @JvmField
    val lambda550805864: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit, 
            contentDescription = "Editar Registro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFF0284C7)
        )
    }

    @JvmField
    val lambda713517798: @Composable RowScope.() -> Unit = {
        Text("Sair")
    }

    @JvmField
    val lambdaMinus1004371566: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, null)
        Spacer(Modifier.width(4.dp))
        Text("Novo Colaborador")
    }

    @JvmField
    val lambdaMinus1677827556: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
    }

    @JvmField
    val lambda1998730828: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val lambda250227533: @Composable () -> Unit = {
        Text("Buscar por nome, setor ou contato...", fontSize = 13.sp)
    }

    /**
     * This Search icon is set to 20.dp, while the other Search icons use the 24.dp default. Its
     * description is null, unlike the other two, which say "Buscar".
     */
    @JvmField
    val lambdaMinus634508274: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @JvmField
    val lambdaMinus783227168: @Composable RowScope.() -> Unit = {
        Text("Excluir", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambda197727646: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val lambda975588857: @Composable () -> Unit = {
        Text("Excluir Integrante?")
    }

    @JvmField
    val lambdaMinus1737580056: @Composable () -> Unit = {
        Text("Nome Completo*")
    }

    @JvmField
    val lambda559549474: @Composable () -> Unit = {
        Text("Setor / Departamento*")
    }

    @JvmField
    val lambdaMinus717641150: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
    }

    @JvmField
    val lambdaMinus1402719983: @Composable () -> Unit = {
        Text("Contato (Email / Telefone)")
    }

    @JvmField
    val lambdaMinus1797123822: @Composable () -> Unit = {
        Text("Ex: joao@empresa.com")
    }

    @JvmField
    val lambda243911425: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    /**
     * A 6.dp spacer separates the 16.dp icon from the text, wider than the 4.dp used by the Add
     * buttons.
     */
    @JvmField
    val lambdaMinus1747501586: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Save, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Salvar")
    }

    @JvmField
    val lambda1621643127: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = "Editar Colaborador", modifier = Modifier.size(18.dp), tint = Color(0xFF0284C7))
    }

    @JvmField
    val lambda471750638: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = "Excluir Colaborador", modifier = Modifier.size(18.dp), tint = Color(0xFFDC2626))
    }
}
